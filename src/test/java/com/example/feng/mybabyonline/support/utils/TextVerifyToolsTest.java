package com.example.feng.mybabyonline.support.utils;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The phone check of the login and sign-up screens: a valid number passes, an empty or malformed one is refused
 * with a toast naming the field, and the field takes the focus.
 */
@RunWith(RobolectricTestRunner.class)
public class TextVerifyToolsTest {

    // the pattern LoginActivity and SignActivity pass
    private static final String PHONE = "^1(3|4|5|6|7|8|9)\\d{9}$";

    @Test
    public void phoneFieldIsCheckedAsTheLoginScreenDoes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        EditText other = new EditText(activity);
        EditText phone = new EditText(activity);
        root.addView(other);
        root.addView(phone);
        activity.setContentView(root);
        other.requestFocus();

        phone.setText(" 13800000001 ");
        assertTrue(TextVerifyTools.checkTextEditView("手机号码", phone, false, PHONE));
        assertNull(ShadowToast.getTextOfLatestToast());

        phone.setText("12800000001");
        assertFalse(TextVerifyTools.checkTextEditView("手机号码", phone, false, PHONE));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.isFocused());

        phone.setText("  ");
        assertFalse(TextVerifyTools.checkTextEditView("手机号码", phone, false, PHONE));
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
