/*
 * Checks through Robolectric that the static preference helpers hold nothing on a fresh install,
 * keep a saved user, login flag and default child across a new PreferencesUtil built with another
 * context, and give them up after clearSp and a false login flag. The first test depends on each
 * test starting with empty app storage, since it asserts the stored values are absent.
 */
package com.example.feng.mybabyonline.support.utils;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * PreferencesUtil keeps the logged-in user, the login flag and the default child for every screen, and forgets
 * them at logout.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilTest {

    @Test
    public void aFreshInstallHasNoUserAndRemembersThePassword() {
        assertNull(PreferencesUtil.getUser());
        assertNull(PreferencesUtil.getDefaultBaby());
        assertFalse(PreferencesUtil.getLoginStatus());
        // The remember-password flag is read through an instance and reads true when nothing was
        // ever stored, so remembering is the default.
        assertTrue(new PreferencesUtil(Fapp.application).getIsRememberPassword());
    }

    @Test
    public void userAndDefaultChildAreKeptUntilLogout() {
        User user = new User();
        user.setPhone("13800000001");
        user.setPassword("Abc12345!");
        user.setUserName("张三");
        PreferencesUtil.saveUser(user);
        PreferencesUtil.setLoginStatus(true);
        BabyInfo baby = new BabyInfo();
        baby.setBabyName("小明");
        // saveDefaultBaby reports whether the write succeeded, so a failed write stops the test
        // here instead of at the later read.
        assertTrue(new PreferencesUtil(Fapp.application).saveDefaultBaby(baby));

        // read back as another screen does, through a new instance
        new PreferencesUtil(Fapp.getContext());
        // The getters are static, so these reads see what was written earlier no matter which
        // instance or context was built last.
        User stored = PreferencesUtil.getUser();
        assertEquals("13800000001", stored.getPhone());
        assertEquals("Abc12345!", stored.getPassword());
        assertEquals("张三", stored.getUserName());
        assertTrue(PreferencesUtil.getLoginStatus());
        assertEquals("小明", PreferencesUtil.getDefaultBaby().getBabyName());

        // logout (SettingPresenter): clear, then the flag
        PreferencesUtil.clearSp();
        PreferencesUtil.setLoginStatus(false);
        // After clearSp the user and default child read as null again, the same as in the
        // fresh-install test.
        assertNull(PreferencesUtil.getUser());
        assertNull(PreferencesUtil.getDefaultBaby());
        assertFalse(PreferencesUtil.getLoginStatus());
    }
}
