/*
 * Tests the login screen against the harness's server. setUp launches LoginActivity directly, and
 * login fills phone and password, ticks the cb_user checkbox and taps login. The cases are a
 * parent reaching HomeActivity with the user saved, three refusals each shown as a toast with
 * nothing saved, a new-device login that needs the SMS code, and a login with no active network.
 * Each test waits with AppHarness.run or runUntilStarted for the asynchronous replies before it
 * checks anything.
 */
package com.example.feng.mybabyonline.ui.init;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in on the login screen, with the server's checks behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppHarness {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = (LoginActivity) AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private void login(String phone, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.account_edit)).setText(phone);
        ((EditText) activity.findViewById(R.id.password_edit)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_user)).setChecked(true);
        activity.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void parentLogsInAndGoesHome() throws Exception {
        login("13800000001", "Abc12345!");
        // This waits up to 10000 ms for the login screen to start HomeActivity and returns that
        // intent; a null result fails the test.
        Intent home = AppHarness.runUntilStarted(activity, HomeActivity.class, 10000);
        assertNotNull(home);
        // The saved user's id must equal the store's id for this phone, compared as text, and the
        // typed password is saved as well.
        assertEquals(server.store().parentByPhone("13800000001").get("id").getAsString(),
                PreferencesUtil.getUser().getId());
        assertEquals("Abc12345!", PreferencesUtil.getUser().getPassword());
    }

    @Test
    public void serverRefusalsAreShownAndNothingIsSaved() throws Exception {
        // The three refusals run on the same screen, each waiting 1500 ms for its toast: a wrong
        // password, an account the store has frozen, and an unknown phone.
        login("13800000001", "Wrong1234!");
        AppHarness.run(1500);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        login("13800000003", "Abc12345!");
        AppHarness.run(1500);
        assertEquals("账号无效被冻结", ShadowToast.getTextOfLatestToast());
        login("13900000000", "Abc12345!");
        AppHarness.run(1500);
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        // The login status is still false after all three refusals, so none of them saved a
        // session.
        assertFalse(PreferencesUtil.getLoginStatus());
    }

    @Test
    public void newDeviceLogsInWithTheSmsCode() throws Exception {
        // Parent 2 needs a code on this device, so the code view appears instead of the home
        // screen.
        login("13800000002", "Abc12345!");
        AppHarness.run(1500);
        View codeView = activity.findViewById(R.id.code_view);
        assertEquals(View.VISIBLE, codeView.getVisibility());
        EditText code = activity.findViewById(R.id.et_validate);
        // The screen fills the code field from the SMS it received, so the field matches the
        // store's last SMS.
        assertEquals(server.store().lastSms("13800000002"), code.getText().toString());

        // A wrong code is tried first; the right code is then typed, and the same login button
        // completes the login.
        code.setText("000000");
        activity.findViewById(R.id.login_btn).performClick();
        AppHarness.run(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        code.setText(server.store().lastSms("13800000002"));
        activity.findViewById(R.id.login_btn).performClick();
        assertNotNull(AppHarness.runUntilStarted(activity, HomeActivity.class, 10000));
    }

    @Test
    public void withoutNetworkNothingIsSent() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network info cleared, the app sees no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        login("13800000001", "Abc12345!");
        AppHarness.run(1000);
        assertTrue(AppHarness.texts(activity).contains(activity.getString(R.string.error_net)));
        // The parent's macImei is still empty, which the test takes as a sign that no login
        // request was sent.
        assertEquals("", server.store().parentByPhone("13800000001").get("macImei").getAsString());
    }
}
