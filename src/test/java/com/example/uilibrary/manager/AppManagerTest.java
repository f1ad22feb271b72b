package com.example.uilibrary.manager;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Logout (SettingPresenter) finishes every open screen but the one it runs in, which stays registered.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    @Test
    public void finishAllKeepsTheGivenActivity() {
        Activity home = open();
        Activity settings = open();
        Activity album = open();

        AppManager.getInstance().finishAllActivity(settings);
        assertTrue(home.isFinishing());
        assertTrue(album.isFinishing());
        assertFalse(settings.isFinishing());

        // the kept one is still known: a later logout from another screen finishes it
        Activity login = open();
        AppManager.getInstance().finishAllActivity(login);
        assertTrue(settings.isFinishing());
        assertFalse(login.isFinishing());
    }

    private static Activity open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppManager.getInstance().addActivity(activity);
        return activity;
    }
}
