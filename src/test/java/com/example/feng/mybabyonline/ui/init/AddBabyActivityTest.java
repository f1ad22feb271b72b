/*
 * Drives the add-baby screen end to end under Robolectric. setUp logs a parent in, taps the home
 * screen's add button and launches the activity that tap started, so each test begins on a fresh,
 * empty form. The helpers pick an avatar image, choose items from list dialogs, type into fields
 * and submit while reading back the latest toast. One test fills every field and checks the rows
 * the server store gained and the saved default baby. The other submits after each missing field
 * to check the order of the prompts.
 */
package com.example.feng.mybabyonline.ui.init;

import android.app.AlertDialog;
import android.widget.EditText;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A parent with no child adds a baby from the home screen's empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBabyActivityTest extends AppHarness {

    private HomeActivity home;
    private AddBabyActivity screen;

    @Before
    public void setUp() throws Exception {
        // The form is reached through the home screen's add button; getNextStartedActivity returns
        // the intent that click started, and launch builds the screen from it.
        home = AppHarness.logInHome("13800000004");
        home.findViewById(R.id.add_btn).performClick();
        screen = (AddBabyActivity) AppHarness.launch(shadowOf(home).getNextStartedActivity());
    }

    private void pickHead() throws Exception {
        screen.findViewById(R.id.baby_head_image).performClick();
        // The avatar tap starts a picker for a result, and pickImage answers that request for this
        // screen; run then gives the screen time to handle the returned image.
        AppHarness.pickImage(screen, shadowOf(screen).getNextStartedActivityForResult().intent);
        AppHarness.run(1000);
    }

    /** Picks the item of the list dialog that the button opens. */
    private void choose(int button, int item) throws Exception {
        screen.findViewById(button).performClick();
        // This takes the most recently shown alert dialog, so it must run right after the click
        // that opens it; item is a zero-based index into the dialog's list.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        AppHarness.run(100);
    }

    private String submit() throws Exception {
        screen.findViewById(R.id.submit_btn).performClick();
        AppHarness.run(200);
        // This returns the latest toast, which can be one left over from an earlier submit if this
        // submit showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void addedBabyBecomesTheDefaultChildWaitingToJoinAClass() throws Exception {
        pickHead();
        type(R.id.name_edit, "小花");
        type(R.id.baby_height_edit, "98");
        type(R.id.baby_weight_edit, "15");
        screen.findViewById(R.id.baby_birthday_btn).performClick();
        AppHarness.run(200);
        // The birthday button opens a date dialog, and pressing its submit button accepts the date
        // it starts on; the later check only needs the yyyy-MM-dd form.
        AppHarness.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.submit));
        choose(R.id.baby_sex_btn, 1);
        choose(R.id.baby_relationship_btn, 1);
        // This submits directly rather than through submit(), because the success path needs a
        // longer run for the server calls and the return to home.
        screen.findViewById(R.id.submit_btn).performClick();
        AppHarness.run(2000);

        JsonObject child = server.store().find("children", "babyName", "小花");
        assertEquals(1, child.get("babySex").getAsInt());
        assertEquals("98", child.get("height").getAsString());
        assertTrue(child.get("birthDate").getAsString().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(child.get("userIcon").getAsString().endsWith(".png"));
        JsonObject relation = server.store().find("relations", "parentsId", 4);
        assertEquals(child.get("id").getAsInt(), relation.get("childId").getAsInt());
        assertEquals(2, relation.get("parentsType").getAsInt());
        assertEquals(0, relation.get("statue").getAsInt());
        AppHarness.usePreferences();
        assertEquals("小花", PreferencesUtil.getDefaultBaby().getBabyName());
        assertTrue(screen.isFinishing());
        // After the screen finishes, the home screen shows the empty-class message, because the
        // new child has joined no class yet.
        assertTrue(AppHarness.texts(home).contains(home.getString(R.string.error_class_empty)));
    }

    @Test
    public void everyFieldIsAskedForAndTheNameChecked() throws Exception {
        // Each submit must stop at the first missing field, in this order: avatar, name, height,
        // weight, birthday, sex, relationship.
        assertEquals("请选择头像", submit());
        pickHead();
        assertEquals("请填写姓名", submit());
        type(R.id.name_edit, "Tom Lee");
        // A name with a space is refused, and the toast shows the name hint text; a name of
        // letters and digits such as Tom2 passes to the next check.
        assertEquals(screen.getString(R.string.edit_child_name_hint), submit());
        type(R.id.name_edit, "Tom2");
        assertEquals("请填写身高", submit());
        type(R.id.baby_height_edit, "98");
        assertEquals("请填写体重", submit());
        type(R.id.baby_weight_edit, "15");
        assertEquals("请选择生日", submit());
        ((android.widget.TextView) screen.findViewById(R.id.baby_birthday_tv)).setText("2020-02-02");
        assertEquals("请选择性别", submit());
        choose(R.id.baby_sex_btn, 0);
        assertEquals("请选择关系", submit());
        // No relation row exists for parent 4, so none of the refused submits linked a child.
        assertTrue(server.store().findAll("relations", "parentsId", 4).isEmpty());
    }
}
