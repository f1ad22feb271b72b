/*
 * Robolectric tests for the Me tab and the pages under it, all run as parent 1, who is logged in
 * before each test. Each test acts on real screens and then checks the server's "children",
 * "relations" and "invitations" tables and the default baby kept by PreferencesUtil. Robolectric
 * does not start activities by itself: tap and AppHarness.runUntilStarted capture the started
 * intent and AppHarness.launch brings the screen up, while answers from picker and input dialogs
 * are passed back with receiveResult.
 */
package com.example.feng.mybabyonline.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.SchoolInfo;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.classes.AlbumActivity;
import com.example.feng.mybabyonline.ui.home.HomeActivity;
import com.example.feng.mybabyonline.ui.init.InputDialogActivity;
import com.example.feng.mybabyonline.ui.init.JoinSchoolActivity;
import com.example.feng.mybabyonline.ui.init.SettingActivity;
import com.example.feng.mybabyonline.ui.videoground.OrderTypeAvtivity;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab: its rows, the baby profile, deleting a baby, family members and invitations, relations, the children list.
 * Parent 1 (张妈妈) has children 1 小明 (default, class 11; parent 2 李爸爸 is a family member) and 2 小刚.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends AppHarness {

    /**
     * Intent returned by loginHome; tests that need the home screen launch it from here.
     */
    private Intent home;

    @Before
    public void setUp() throws Exception {
        home = AppHarness.loginHome("13800000001");
        assertNotNull(home);
    }

    /**
     * The child's record as stored on the server, read again on each call so it reflects the
     * latest changes.
     */
    private JsonObject child(int id) {
        return server.store().find("children", "id", id);
    }

    /**
     * Scans all of the parent's relations and returns the one for the child, or null when the link
     * is gone, which lets assertNull check that a relation was removed.
     */
    private JsonObject relation(int parentId, int childId) {
        for (JsonObject r : server.store().findAll("relations", "parentsId", parentId)) {
            if (r.get("childId").getAsInt() == childId) return r;
        }
        return null;
    }

    /**
     * Assumes the latest dialog is an AlertDialog; the cast fails for any other kind of dialog.
     */
    private void confirmDialog() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.run(100);
    }

    @Test
    @Config(qualifiers = "h1200dp")   // all seven rows on the screen
    public void mePageShowsTheParentAndEachRowOpensItsPage() throws Exception {
        HomeActivity homeScreen = (HomeActivity) AppHarness.launch(home);
        View me = null;
        // The Me tab is the UserFragment; its root view scopes each tap so labels elsewhere on the
        // home screen are not clicked.
        for (android.support.v4.app.Fragment f : homeScreen.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) me = f.getView();
        }
        // The switch entry appears because parent 1 has two children.
        assertTrue(shows(homeScreen, "切换"));   // two children: the switch shows
        assertTrue(AppHarness.texts(homeScreen).containsAll(java.util.Arrays.asList("张妈妈", "小明", "我的信箱", "开通会员")));
        tap(homeScreen, me, "小明", BabyInfoDetailActivity.class);
        // Since child 1 is in a class, the join-school page receives that class and its school as
        // extras.
        Intent school = tap(homeScreen, me, "宝宝入园", JoinSchoolActivity.class);   // in a class: with its class and school
        assertEquals("小一班", ((ClassInfo) school.getSerializableExtra("classInfo")).getName());
        assertEquals("阳光幼儿园", ((SchoolInfo) school.getSerializableExtra("schoolInfo")).getSchoolName());
        tap(homeScreen, me, "个人相册", AlbumActivity.class);
        tap(homeScreen, me, "帮助反馈", HelpAndFeedbackActivity.class);
        tap(homeScreen, me, "软件设置", SettingActivity.class);
        tap(homeScreen, me, "我的信箱", MessageControlActivity.class);
        tap(homeScreen, me, "开通会员", OrderTypeAvtivity.class);
        tap(homeScreen, me, "切换", BabyListActivity.class);
    }

    /**
     * Clicks the text inside the given view, then waits up to 5000 for an activity of the wanted
     * class and returns its intent; the failure message names both the text and the class.
     */
    private Intent tap(Activity activity, View within, String text, Class<? extends Activity> wanted) throws Exception {
        AppHarness.clickText(within, text);
        Intent started = AppHarness.runUntilStarted(activity, wanted, 5000);
        assertNotNull(text + " → " + wanted.getSimpleName(), started);
        return started;
    }

    @Test
    public void babyProfileIsEditedFieldByField() throws Exception {
        final BabyInfoDetailActivity detail = (BabyInfoDetailActivity) open(BabyInfoDetailActivity.class);
        assertTrue(shows(detail, "小明"));
        assertTrue(shows(detail, "爸爸"));   // the family grid: 李爸爸 is the father

        // the name: the dialog takes up to 20 characters and checks them
        detail.findViewById(R.id.name_edit).performClick();
        Intent nameDialog = shadowOf(detail).getNextStartedActivity();
        assertEquals(InputDialogActivity.class.getName(), nameDialog.getComponent().getClassName());
        Activity dialog = AppHarness.launch(nameDialog);
        EditText input = (EditText) dialog.findViewById(R.id.contentEdit);
        // Two Chinese characters plus nineteen letters make 21 characters; the field's limit keeps
        // the first 20.
        input.setText("小明ABCDEFGHIJKLMNOPQRS");   // 21: cut to 20
        assertEquals(20, input.getText().length());
        // A space and '!' fail the name check, so sending leaves the dialog open.
        input.setText("小明 !");                      // not a name: the dialog stays
        dialog.findViewById(R.id.send_btn).performClick();
        AppHarness.run(100);
        assertFalse(dialog.isFinishing());
        input.setText("小明同学Mingming");
        dialog.findViewById(R.id.send_btn).performClick();
        assertTrue(dialog.isFinishing());
        assertTrue(shows(detail, "小明同学Mingming"));
        assertEquals("小明同学Mingming", child(1).get("babyName").getAsString());

        // the height: a number dialog, its answer comes back as the result
        detail.findViewById(R.id.baby_height_edit).performClick();
        Intent heightDialog = shadowOf(detail).getNextStartedActivity();
        dialog = AppHarness.launch(heightDialog);
        ((EditText) dialog.findViewById(R.id.contentEdit)).setText("110");
        dialog.findViewById(R.id.send_btn).performClick();
        // The dialog's result code and intent are handed to the detail screen as the answer to its
        // request, and the height is then shown and saved.
        shadowOf(detail).receiveResult(heightDialog, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertTrue(shows(detail, "110"));
        assertEquals("110", child(1).get("height").getAsString());

        // the relation from the list picker
        detail.findViewById(R.id.baby_relationship_btn).performClick();
        // Item 0 of the relation list is the father entry; the label updates asynchronously, hence
        // the poll.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);   // 爸爸
        assertTrue(AppHarness.until(5000, new Callable<Boolean>() {
            public Boolean call() {
                return "爸爸".contentEquals(((TextView) detail.findViewById(R.id.baby_relationship_tv)).getText());
            }
        }));
        // Choosing father writes type 1 on the child and parentsType 1 on parent 1's relation.
        assertEquals(1, child(1).get("type").getAsInt());
        assertEquals(1, relation(1, 1).get("parentsType").getAsInt());

        // the avatar: the picked image is uploaded, and its stored name saved on the child
        File photo = File.createTempFile("baby", ".jpg");
        // Four bytes, the JPEG start and end markers, so the temporary file is a minimal .jpg.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        detail.findViewById(R.id.baby_head_image).performClick();
        Intent picker = shadowOf(detail).getNextStartedActivity();
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The upload is asynchronous, so the test polls the server until the child's userIcon ends
        // with the picked file's .jpg extension.
        shadowOf(detail).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        assertTrue(AppHarness.until(5000, new Callable<Boolean>() {
            public Boolean call() {
                return child(1).get("userIcon").getAsString().endsWith(".jpg");
            }
        }));
        // The default baby in PreferencesUtil holds the same icon name as the server.
        assertEquals(child(1).get("userIcon").getAsString(), PreferencesUtil.getDefaultBaby().getUserIcon());
    }

    @Test
    public void deletingTheDefaultBabyMakesAnotherTheDefault() throws Exception {
        Activity detail = open(BabyInfoDetailActivity.class);
        assertTrue(shows(detail, "小明"));
        AppHarness.clickText(detail, "删除宝宝");
        confirmDialog();
        AppHarness.run(1500);
        assertTrue(detail.isFinishing());
        // Only parent 1's link to child 1 is removed; the child record remains because another
        // parent is still linked.
        assertNull(relation(1, 1));
        assertNotNull(child(1));                          // 李爸爸 still has him
        // statue 0 marks the parent's default child, as the switching test below also shows; child
        // 2 now has it.
        assertEquals(0, relation(1, 2).get("statue").getAsInt());
        assertEquals(2, PreferencesUtil.getDefaultBaby().getId());
    }

    @Test
    public void familyMemberIsInvitedByPhoneAndTheInvitationWithdrawn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyMemberActivity.class);
        // The family screen receives the current default baby as its babyInfo extra.
        intent.putExtra("babyInfo", PreferencesUtil.getDefaultBaby());
        Activity family = AppHarness.launch(intent);
        assertTrue(shows(family, "管理员"));   // 张妈妈, the master
        assertTrue(AppHarness.texts(family).contains("已加入"));   // 李爸爸
        // Choosing this relation makes the invitation's parentsType 3, and the phone number
        // belongs to registered parent 4.
        AppHarness.clickText(family, "爷爷");
        ((EditText) family.findViewById(R.id.edt_phone_number_of_parent)).setText("13800000004");
        AppHarness.clickText(family, "邀请");
        assertTrue(shows(family, "邀请中"));
        JsonObject invitation = server.store().find("invitations", "childId", 1);
        assertEquals(4, invitation.get("parentsId").getAsInt());
        assertEquals(1, invitation.get("fromParentsId").getAsInt());
        assertEquals(3, invitation.get("parentsType").getAsInt());
        // statue 0 marks an invitation that is still pending.
        assertEquals(0, invitation.get("statue").getAsInt());

        // an unregistered number is not invited, nor one already in the family (李爸爸)
        AppHarness.clickText(family, "外公");
        ((EditText) family.findViewById(R.id.edt_phone_number_of_parent)).setText("13899999999");
        AppHarness.clickText(family, "邀请");
        AppHarness.run(1000);
        ((EditText) family.findViewById(R.id.edt_phone_number_of_parent)).setText("13800000002");
        AppHarness.clickText(family, "邀请");
        AppHarness.run(1000);
        // Neither of the two refused numbers added an invitation, so exactly one remains.
        assertEquals(1, server.store().findAll("invitations", "childId", 1).size());

        // The pending row opens InvitingActivity; withdrawing there deletes the invitation and
        // closes the screen.
        Activity inviting = AppHarness.launch(tap(family, "邀请中", InvitingActivity.class));
        assertTrue(AppHarness.texts(inviting).contains("爷爷"));
        AppHarness.clickText(inviting, "撤销邀请");
        AppHarness.run(1000);
        assertTrue(inviting.isFinishing());
        assertTrue(server.store().findAll("invitations", "childId", 1).isEmpty());
    }

    @Test
    public void masterRemovesAFamilyMember() throws Exception {
        Activity manage = open(RelationShipManageActivity.class);
        assertTrue(shows(manage, "李爸爸"));
        // The list shows only the other family members, never the managing parent.
        assertFalse(AppHarness.texts(manage).contains("张妈妈"));   // the master is not listed
        AppHarness.clickText(manage, "解除");
        confirmDialog();
        AppHarness.run(1000);
        // Confirming removal deletes parent 2's link to child 1 on the server and drops it from
        // the list.
        assertNull(relation(2, 1));
        assertFalse(AppHarness.texts(manage).contains("李爸爸"));
    }

    @Test
    public void childrenListSwitchesTheDefaultAndEditsAChild() throws Exception {
        Activity homeScreen = AppHarness.launch(home);
        assertTrue(shows(homeScreen, "切换"));
        Activity list = AppHarness.launch(tap(homeScreen, "切换", BabyListActivity.class));
        assertTrue(shows(list, "小刚"));
        assertTrue(AppHarness.texts(list).contains("默认"));
        // The default child shows its label instead of the button, so the only button on screen
        // belongs to the other child.
        AppHarness.clickText(list, "设为默认");   // 小刚's
        AppHarness.run(1500);
        // After switching, child 1's relation has statue 1 and child 2's has statue 0, and
        // PreferencesUtil follows.
        assertEquals(1, relation(1, 1).get("statue").getAsInt());
        assertEquals(0, relation(1, 2).get("statue").getAsInt());
        assertEquals(2, PreferencesUtil.getDefaultBaby().getId());

        // edit 小刚: the relation shown is the parent's (妈妈), and is kept on save
        Activity edit = AppHarness.launch(tap(list, "小刚", UpdateBabyActivity.class));
        // The edit screen shows parent 1's own relation to this child, and saving keeps it, so the
        // child's type stays 2.
        assertEquals("妈妈", ((TextView) edit.findViewById(R.id.baby_relationship_tv)).getText().toString());
        ((EditText) edit.findViewById(R.id.baby_height_edit)).setText("115");
        File photo = File.createTempFile("gang", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        edit.findViewById(R.id.baby_head_image).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivity();
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(edit).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        // The avatar upload runs before submitting, so the saved child gets an icon name ending in
        // .png.
        AppHarness.run(1000);
        edit.findViewById(R.id.submit_btn).performClick();
        AppHarness.run(2000);
        assertEquals("115", child(2).get("height").getAsString());
        assertEquals(2, child(2).get("type").getAsInt());
        assertTrue(child(2).get("userIcon").getAsString().endsWith(".png"));
        assertTrue(edit.isFinishing());
    }
}
