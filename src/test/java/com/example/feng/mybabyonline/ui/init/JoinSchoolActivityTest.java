/*
 * Tests joining a class for a child who is in none, starting from the home screen's add button.
 * setUp clears parent 2's stored macImei before logging in, then launches the join screen that the
 * button starts. One test picks a city, a school and a class through the screens each button opens
 * and applies. The store then approves the application, and the parent logs in again. The other
 * test feeds texts to the QR scanner screen and checks that malformed and unknown codes are
 * refused and a valid one is applied. child() reads child 3's row again on each call, so every
 * assertion sees the current server state.
 */
package com.example.feng.mybabyonline.ui.init;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.ui.home.HomeActivity;
import com.example.feng.mybabyonline.ui.user.CityActivity;
import com.google.gson.JsonObject;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A parent whose child is in no class applies to join one: by city, school and class, or by a class's QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinSchoolActivityTest extends AppHarness {

    private JoinSchoolActivity join;

    @Before
    public void setUp() throws Exception {
        // parent 2's child 3 waits for the approval of 小一班 (this test's device is the parent's own)
        server.store().parentByPhone("13800000002").addProperty("macImei", "");
        HomeActivity home = AppHarness.logInHome("13800000002");
        home.findViewById(R.id.add_btn).performClick();
        join = (JoinSchoolActivity) AppHarness.launch(shadowOf(home).getNextStartedActivity());
        // The 800 ms run lets the join screen load the child's current application, which the
        // first test expects to show as pending for 小一班.
        AppHarness.run(800);
    }

    /** Taps a button of the join screen and returns the screen it opens. */
    private Activity open(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        Activity next = AppHarness.launch(shadowOf(from).getNextStartedActivity());
        AppHarness.run(800);
        return next;
    }

    private JsonObject child() {
        // The row is looked up again on each call rather than cached, so checks made after a
        // screen acts see its changes.
        return server.store().find("children", "id", 3);
    }

    @Test
    public void childAppliesToAClassFoundByCitySchoolAndClass() throws Exception {
        assertTrue(AppHarness.texts(join).contains("小一班   审核中"));
        Activity city = open(join, R.id.area_btn);
        assertTrue(city instanceof CityActivity);
        ((EditText) city.findViewById(R.id.city_edit)).setText("深圳");
        // The city is typed and submitted rather than picked from a list, and the join screen
        // takes it before the school list opens.
        city.findViewById(R.id.submit_btn).performClick();
        AppHarness.run(200);

        Activity schools = open(join, R.id.school_btn);
        // The school list, opened after the city 深圳 was chosen, must not offer 草原幼儿园, while 阳光幼儿园
        // can be tapped.
        assertFalse(AppHarness.texts(schools).contains("草原幼儿园"));
        AppHarness.clickText(schools.getWindow().getDecorView(), "阳光幼儿园");
        AppHarness.run(200);
        assertTrue(AppHarness.texts(join).contains("阳光幼儿园"));

        Activity classes = open(join, R.id.class_btn);
        AppHarness.clickText(classes.getWindow().getDecorView(), "中一班");
        // Tapping a class starts the apply screen instead of returning; that screen shows the
        // class's grade text and takes a contact phone.
        Activity apply = AppHarness.launch(shadowOf(classes).getNextStartedActivity());
        assertTrue(AppHarness.texts(apply).contains("中班"));
        ((EditText) apply.findViewById(R.id.phoneEdit)).setText("13900000022");
        apply.findViewById(R.id.submit_btn).performClick();
        AppHarness.run(1500);
        // A successful application finishes the apply, class and join screens together.
        assertTrue(apply.isFinishing() && classes.isFinishing() && join.isFinishing());
        assertEquals(2, child().get("isOpen").getAsInt());
        // gradeId is compared as text. It moves from the pending class 11, which the scan test
        // also expects, to 12 for 中一班.
        assertEquals("12", child().get("gradeId").getAsString());

        // the school approves: the next start shows the school
        assertTrue(server.store().approveApplication(3));
        HomeActivity home = AppHarness.logInHome("13800000002");
        assertTrue(AppHarness.texts(home).contains("阳光幼儿园"));
    }

    /** The user scans a code: the scanner screen reads the text the user types. */
    private void scan(String text) throws Exception {
        join.findViewById(R.id.scan_btn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(join).getNextStartedActivityForResult();
        // The scan button must start the zxing CaptureActivity for a result, and its intent is
        // kept to send the scanner's result back to the join screen.
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity scanner = AppHarness.launch(started.intent);
        // The first EditText in the scanner's view tree takes the text in place of a camera read.
        edit(scanner.getWindow().getDecorView()).setText(text);
        AppHarness.clickText(scanner.getWindow().getDecorView(), "确定");
        // Robolectric does not pass a finished activity's result to its caller by itself, so the
        // scanner's result code and intent are handed to the join screen here.
        shadowOf(join).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppHarness.run(1500);
    }

    /**
     * This searches depth first for the first EditText: a view itself, then each child of a
     * ViewGroup in order. The loop condition skips views that are not groups, and the method
     * returns null if no EditText is found.
     */
    private static EditText edit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void scannedClassCodeIsAppliedToAndOtherTextsRefused() throws Exception {
        // Text that is not a comma-separated class code is refused with a toast.
        scan("not a class code");
        assertEquals("二维码有误", ShadowToast.getTextOfLatestToast());
        // The code is class id, phone and school name. Class 99 is unknown, so the screen shows
        // the class-not-found text and the child stays pending for class 11.
        scan("99,13900000021,阳光幼儿园");
        assertTrue(AppHarness.texts(join).contains("班级不存在"));
        assertEquals(2, child().get("isOpen").getAsInt());
        assertEquals("11", child().get("gradeId").getAsString());

        // A valid code applies at once and closes the join screen, moving the child to class 14 of
        // school 3.
        scan("14,13900000099,草原幼儿园");
        assertTrue(join.isFinishing());
        assertEquals("14", child().get("gradeId").getAsString());
        assertEquals(3, child().get("schoolId").getAsInt());
    }
}
