/*
 * Tests password recovery that starts from the login screen. setUp launches the login activity,
 * taps its forgot-password button and launches the recovery screen that tap started. The first
 * test asks for a code and submits it. It then checks that the old password is refused and that
 * the password from the last SMS logs in. The second test checks that an unregistered number gets
 * no code.
 */
package com.example.feng.mybabyonline.ui.init;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recovering a password from the login screen: the SMS code resets it, and only the new one logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class GetBackPasswordActivityTest extends AppHarness {

    private LoginActivity login;
    private GetBackPasswordActivity getBack;

    @Before
    public void setUp() throws Exception {
        login = (LoginActivity) AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.forget_password_btn).performClick();
        getBack = (GetBackPasswordActivity) AppHarness.launch(shadowOf(login).getNextStartedActivity());
    }

    /**
     * The phone is fixed and the checkbox is ticked on every call, so only the password changes
     * between attempts on the shared login screen.
     */
    private void login(String password) throws Exception {
        ((EditText) login.findViewById(R.id.account_edit)).setText("13800000004");
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_user)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void smsCodeResetsThePassword() throws Exception {
        ((EditText) getBack.findViewById(R.id.phone_edit)).setText("13800000004");
        getBack.findViewById(R.id.get_validate_btn).performClick();
        AppHarness.run(2000);
        EditText code = getBack.findViewById(R.id.validate_edit);
        // The screen fills the code field itself with the code it was sent, so the field must
        // equal the store's last SMS for that phone.
        assertEquals(server.store().lastSms("13800000004"), code.getText().toString());
        getBack.findViewById(R.id.get_back_btn).performClick();
        AppHarness.run(2000);
        assertTrue(getBack.isFinishing());
        // This is read only after the reset, because the last SMS now holds the new password
        // rather than the code sent earlier.
        String newPassword = server.store().lastSms("13800000004");

        login("Abc12345!");
        AppHarness.run(1500);
        // The old password must now fail, with the same toast that LoginActivityTest expects for a
        // wrong password.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        login(newPassword);
        // runUntilStarted waits up to 10000 ms for the login activity to start HomeActivity; a
        // null result fails the test.
        assertNotNull(AppHarness.runUntilStarted(login, HomeActivity.class, 10000));
    }

    @Test
    public void unregisteredPhoneGetsNoCode() throws Exception {
        ((EditText) getBack.findViewById(R.id.phone_edit)).setText("13900000007");
        getBack.findViewById(R.id.get_validate_btn).performClick();
        AppHarness.run(2000);
        assertTrue(AppHarness.texts(getBack).contains("该手机未注册过"));
        // The code field stays empty for a number the server does not know.
        assertEquals("", ((EditText) getBack.findViewById(R.id.validate_edit)).getText().toString());
    }
}
