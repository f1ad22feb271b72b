/*
 * Tests registration that starts from the login screen. setUp launches LoginActivity, ticks its
 * checkbox, taps the sign button and launches the SignActivity that tap started. fillAndSign
 * enters the given code with a fixed password, name and the woman option, then submits and waits.
 * The first test registers a new phone and expects the login screen, which is still open, to go on
 * into HomeActivity. The second checks that a registered phone gets no SMS and that a wrong code
 * creates no account.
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering from the login screen: phone check, SMS code, new account, then the login screen logs it in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest extends AppHarness {

    private LoginActivity login;
    private SignActivity sign;

    @Before
    public void setUp() throws Exception {
        login = (LoginActivity) AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((CheckBox) login.findViewById(R.id.cb_user)).setChecked(true);
        login.findViewById(R.id.sign_btn).performClick();
        sign = (SignActivity) AppHarness.launch(shadowOf(login).getNextStartedActivity());
    }

    private void text(int id, String text) {
        ((EditText) sign.findViewById(id)).setText(text);
    }

    private void fillAndSign(String code) throws Exception {
        text(R.id.validate_edit, code);
        text(R.id.password_edit, "Qwe12345!");
        text(R.id.repeat_password_edit, "Qwe12345!");
        text(R.id.name_edit, "王妈妈");
        // The 100 ms run after the woman button lets the sex choice settle before the sign button
        // reads the form.
        sign.findViewById(R.id.woman_btn).performClick();
        AppHarness.run(100);
        sign.findViewById(R.id.sign_btn).performClick();
        AppHarness.run(2000);
    }

    @Test
    public void newPhoneRegistersAndLogsIn() throws Exception {
        text(R.id.phone_edit, "13900000009");
        sign.findViewById(R.id.get_validate_btn).performClick();
        AppHarness.run(2000);
        String code = ((EditText) sign.findViewById(R.id.validate_edit)).getText().toString();
        // The screen fills the code field from the SMS, so the code read back equals the store's
        // last SMS for the number.
        assertEquals(server.store().lastSms("13900000009"), code);

        fillAndSign(code);
        assertEquals("王妈妈", server.store().parentByPhone("13900000009").get("userName").getAsString());
        // On success the sign screen finishes, and the store holds a parent with the typed name
        // under the new phone.
        assertTrue(sign.isFinishing());
        // the login screen gets the new account and logs in with it
        assertNotNull(AppHarness.runUntilStarted(login, HomeActivity.class, 10000));
    }

    @Test
    public void registeredPhoneAndWrongCodeAreRefused() throws Exception {
        text(R.id.phone_edit, "13800000001");
        sign.findViewById(R.id.get_validate_btn).performClick();
        AppHarness.run(2000);
        // A registered phone gets no SMS at all, so lastSms is null and the code field stays
        // empty.
        assertNull(server.store().lastSms("13800000001"));
        assertEquals("", ((EditText) sign.findViewById(R.id.validate_edit)).getText().toString());

        // A second, unregistered phone does get a code, but fillAndSign submits 000000 instead, so
        // no parent row may be created.
        text(R.id.phone_edit, "13900000008");
        sign.findViewById(R.id.get_validate_btn).performClick();
        AppHarness.run(2000);
        fillAndSign("000000");
        assertNull(server.store().parentByPhone("13900000008"));
    }
}
