/*
 * Tests the settings screen, a web page inside FWebView that reports row taps to the app through
 * the JsBridge interface. setUp logs parent 1 in and launches SettingActivity. tap acts as the
 * page would: it calls the bridge's JsBridgeNative receiver with submitFromWeb and an action name,
 * then returns the activity the app started. The tests follow the nickname, avatar, password,
 * cache, update-check and log-out actions. After each change they check the store's parent row and
 * the saved user.
 */
package com.example.feng.mybabyonline.ui.init;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.webview.FWebView;
import com.example.feng.mybabyonline.ui.user.UpdatePassWordActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings page (a bridged web page): nickname, avatar, password, cache, update check and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppHarness {

    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        // Logging in first gives the settings screen a saved user and a server row to change.
        AppHarness.logInHome("13800000001");
        settings = (SettingActivity) AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    /** The page's row is tapped: the page hands the action to the app through the bridge. */
    private Intent tap(String action) throws Exception {
        BridgeWebView web = ((FWebView) settings.findViewById(R.id.webview)).getBridgeWebView();
        ((BridgeWebView.JsReceiver) shadowOf(web).getJavascriptInterface("JsBridgeNative")).send("submitFromWeb", action, "");
        AppHarness.run(300);
        // For actions that only show a toast, the caller ignores this result.
        return shadowOf(settings).getNextStartedActivity();
    }

    private JsonObject parent() {
        return server.store().parentByPhone("13800000001");
    }

    @Test
    public void nicknameAndAvatarAreChanged() throws Exception {
        Intent input = tap("userName");
        // The title is read under the extra key titile, exactly as spelled.
        assertEquals("修改昵称", input.getStringExtra("titile"));
        Activity inputScreen = AppHarness.launch(input);
        ((EditText) inputScreen.findViewById(R.id.content_edit)).setText("小明妈妈");
        inputScreen.findViewById(R.id.send_btn).performClick();
        // After send, run lets the change reach the store; both the store row and the saved user
        // must then hold the new nickname.
        AppHarness.run(1000);
        assertEquals("小明妈妈", parent().get("userName").getAsString());
        AppHarness.usePreferences();
        assertEquals("小明妈妈", PreferencesUtil.getUser().getUserName());

        Intent picker = tap("head");
        // The head action opens the image picker's grid, and pickImage answers it for the settings
        // screen. The new icon must end in .png and must match in the store and in preferences.
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        AppHarness.pickImage(settings, picker);
        AppHarness.run(1500);
        String icon = parent().get("userIcon").getAsString();
        assertTrue(icon, icon.endsWith(".png"));
        AppHarness.usePreferences();
        assertEquals(icon, PreferencesUtil.getUser().getUserIcon());
    }

    @Test
    public void passwordChangeChecksTheOldOneAndTheConfirmation() throws Exception {
        Intent start = tap("update_password");
        assertEquals(UpdatePassWordActivity.class.getName(), start.getComponent().getClassName());
        Activity screen = AppHarness.launch(start);
        // Each row is old password, new password, confirmation and the expected toast. The rows
        // are ordered so that the stored password stays Abc12345! until the last row, which
        // succeeds.
        String[][] cases = {
                {"", "Xyz12345!", "Xyz12345!", "原密码不能为空"},
                {"Wrong123!", "Xyz12345!", "Xyz12345!", "输入的原密码错误"},
                {"Abc12345!", "", "", "新密码不能为空"},
                {"Abc12345!", "Abc12345!", "Abc12345!", "原密码不能和新密码一样"},
                {"Abc12345!", "Xyz12345!", "Xyz12345?", "确认密码和新密码不一样"},
                {"Abc12345!", "Xyz12345!", "Xyz12345!", "修改密码成功"}};
        for (String[] c : cases) {
            ((EditText) screen.findViewById(R.id.orgin_password)).setText(c[0]);
            ((EditText) screen.findViewById(R.id.new_password)).setText(c[1]);
            ((EditText) screen.findViewById(R.id.confirm_password)).setText(c[2]);
            screen.findViewById(R.id.submit_btn).performClick();
            AppHarness.run(800);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // This runs after every case: only the success toast may come with the stored password
            // changed to Xyz12345!.
            assertEquals(c[3].equals("修改密码成功") ? "Xyz12345!" : "Abc12345!", parent().get("password").getAsString());
        }
        // The saved user's password changes along with the server's.
        assertEquals("Xyz12345!", PreferencesUtil.getUser().getPassword());
    }

    @Test
    public void cacheUpdateCheckAndLogOut() throws Exception {
        // clean and checkUpdate only show toasts, so the intents they return are not used.
        tap("clean");
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        tap("checkUpdate");
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        Intent login = tap("logout");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging out opens LoginActivity, clears the saved login status and finishes the settings
        // screen.
        assertFalse(PreferencesUtil.getLoginStatus());
        assertTrue(settings.isFinishing());
    }
}
