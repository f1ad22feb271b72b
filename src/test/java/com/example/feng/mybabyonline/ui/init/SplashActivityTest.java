/*
 * Tests what the app does at start, by launching the package's launch intent as the launcher
 * would. With nothing saved, the app ends on LoginActivity. With a saved, valid login, it logs in
 * again and goes home. With a wrong saved password, or a parent who needs a device code, it
 * returns to the login screen. AppHarness.saveLogin seeds the saved phone and password, and follow
 * or runUntilStarted waits through the chain of started activities.
 */
package com.example.feng.mybabyonline.ui.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.home.HomeActivity;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start: the launcher opens the login screen on a fresh install and logs a saved parent in again.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppHarness {

    private Activity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher activity, so the test does
        // not name the first screen itself.
        return AppHarness.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @Test
    public void freshInstallShowsTheLoginScreen() throws Exception {
        // follow is given LoginActivity and 10000 ms, and the activity it returns must be the
        // login screen.
        Activity shown = AppHarness.follow(start(), LoginActivity.class, 10000);
        assertTrue(shown instanceof LoginActivity);
        assertTrue(AppHarness.texts(shown).contains("登录"));
        // A fresh login screen keeps the SMS code view hidden.
        assertEquals(View.GONE, shown.findViewById(R.id.code_view).getVisibility());
    }

    @Test
    public void savedParentIsLoggedInAgainAndGoesHome() throws Exception {
        AppHarness.saveLogin("13800000001", "Abc12345!");
        Intent home = AppHarness.runUntilStarted(start(), HomeActivity.class, 15000);
        assertNotNull(home);
        JsonObject parent = server.store().parentByPhone("13800000001");
        // The device's push client id must be stored with the parent, so logging in again sends it
        // to the server.
        assertEquals(PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication()),
                parent.get("clientId").getAsString());
        // the default child is in a class: its school was asked for and kept with the user
        assertEquals(1, PreferencesUtil.getDefaultBaby().getIsOpen());
        assertTrue(PreferencesUtil.getUser().getSchoolId() > 0);
    }

    @Test
    public void changedPasswordOrDeviceGoesBackToTheLoginScreen() throws Exception {
        // A saved password that the server no longer accepts ends on the login screen with the
        // code view hidden.
        AppHarness.saveLogin("13800000001", "an-old-password1!");
        Activity shown = AppHarness.follow(start(), LoginActivity.class, 15000);
        assertTrue(shown instanceof LoginActivity);
        assertEquals(View.GONE, shown.findViewById(R.id.code_view).getVisibility());

        // a new device: the code is sent and the login screen asks for it
        AppHarness.saveLogin("13800000002", "Abc12345!");
        // Parent 2 counts as a new device, so the start sends an SMS and opens the login screen
        // with the code view shown.
        shown = AppHarness.follow(start(), LoginActivity.class, 15000);
        assertTrue(shown instanceof LoginActivity);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.code_view).getVisibility());
        assertNotNull(server.store().lastSms("13800000002"));
        // The saved user still has a phone after being sent back to the login screen.
        assertFalse(PreferencesUtil.getUser().getPhone() == null);
    }
}
