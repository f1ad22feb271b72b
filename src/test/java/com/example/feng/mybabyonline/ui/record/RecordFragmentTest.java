/*
 * Robolectric tests for the growth record timeline, driven through the home screen's
 * RecordFragment against a local test server. Each test seeds or reads the server's store, acts on
 * the fragment's RecyclerView rows and dialogs, then checks both the rows on screen and the stored
 * JSON. openTimeline must run first in most tests: it sets the home and timeline fields that row,
 * rows and menu read. Picker results are built by downloading the server's images into the app's
 * files directory, so the app uploads real local files. Asynchronous work is awaited by polling
 * with until or by running the looper with AppHarness.run.
 */
package com.example.feng.mybabyonline.ui.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.ClassMemberInfo;
import com.example.feng.mybabyonline.bean.RecordInfo;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.classes.FootprintActivity;
import com.example.feng.mybabyonline.ui.classes.template.TemplateActivity;
import com.example.feng.mybabyonline.ui.home.HomeActivity;
import com.example.uilibrary.ninergridview.ImageInfo;
import com.example.uilibrary.ninergridview.ImagePreviewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The growth record tab and another child's footprint, from the home screen against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RecordFragmentTest extends AppHarness {
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000), used to space seeded records one calendar day
     * apart.
     */
    private static final long DAY = 86400000L;

    /**
     * Both fields stay null until openTimeline runs, so any helper that reads timeline has to be
     * called after it.
     */
    private HomeActivity home;
    private RecordFragment timeline;

    /** Logs parent 1 in from the launcher and returns the record tab of the home screen. */
    private RecordFragment openTimeline() throws Exception {
        // launch returns a plain Activity; the cast holds because loginHome's intent leads to the
        // home screen.
        home = (HomeActivity) AppHarness.launch(AppHarness.loginHome("13800000001"));
        timeline = find(home);
        // The first page loads asynchronously, so the test polls until the adapter holds data;
        // asserting on rows earlier would see an empty list.
        until(8000, () -> !timeline.adapter.getData().isEmpty());
        return timeline;
    }

    /**
     * The first RecordFragment among the activity's support fragments is returned, which lets the
     * same helper serve the home screen and FootprintActivity; an AssertionError makes a missing
     * fragment fail the test plainly.
     */
    private static RecordFragment find(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordFragment) return (RecordFragment) f;
        }
        throw new AssertionError("no RecordFragment");
    }

    /**
     * Writes a growth record straight into the server's "growths" table and returns that same
     * object, so a test can later remove it and the server stops serving it.
     */
    private JsonObject growth(int childId, long time, String info, int isOpen) {
        JsonObject g = new JsonObject();
        // The id is 100 plus the table's current size: with 4 rows already stored the new id is
        // 104, and the next call gives 105. Ids stay distinct only while rows are added; removing
        // one and then seeding again can repeat an id.
        g.addProperty("id", 100 + server.store().table("growths").size());
        g.addProperty("childId", childId);
        g.addProperty("type", 0);
        // 1 marks a public record and 0 a private one, matching what the public and private menu
        // entries write in recordIsMadePublicAndPrivate.
        g.addProperty("isOpen", isOpen);
        g.addProperty("createTime", time);
        g.addProperty("info", info);
        // An empty images array gives a text-only record.
        g.add("images", new JsonArray());
        server.store().table("growths").add(g);
        return g;
    }

    /** The rows the timeline shows: "<date> <text>", the date being 今天/昨天/"MM月DD"/"" when none is shown. */
    private static List<String> rows(RecordFragment f) {
        // Only children the RecyclerView has laid out are visited, so the result lists what is on
        // screen, not the whole adapter; the class's tall screen qualifier lets more rows be laid
        // out.
        RecyclerView list = f.frefreshLayout.getRecyclerview();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView content = row.findViewById(R.id.content_tv);
            // Children without a content_tv are not record rows and are skipped.
            if (content == null) continue;
            TextView day = row.findViewById(R.id.day_tv), month = row.findViewById(R.id.month_tv);
            // A hidden day label gives an empty date; otherwise the month text, when visible, is
            // put before the day text. For example, month "05月" and day "01" give "05月01", while a
            // row whose day reads 今天 and whose month is hidden gives just "今天". The row string is
            // then "05月01 <text>".
            String date = day.getVisibility() != View.VISIBLE ? ""
                    : (month.getVisibility() == View.VISIBLE ? month.getText().toString() : "") + day.getText();
            rows.add(date + " " + content.getText());
        }
        return rows;
    }

    /**
     * Returns the first laid-out row whose content text equals the given text exactly;
     * contentEquals compares the CharSequence without converting it. The failure message lists
     * every visible row to help find the mismatch.
     */
    private static View row(RecordFragment f, String text) {
        RecyclerView list = f.frefreshLayout.getRecyclerview();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.content_tv);
            if (content != null && text.contentEquals(content.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + rows(f));
    }

    /** Opens a row's menu and picks an entry; a confirmation that follows is answered 确定. */
    private void menu(String rowText, String entry) throws Exception {
        // The row's menu button opens a dialog, and the entry is clicked by its label inside that
        // dialog's window. run(200) lets the click take effect before confirm looks for a
        // follow-up AlertDialog.
        row(timeline, rowText).findViewById(R.id.tv_menu).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        AppHarness.run(200);
        confirm();
    }

    /**
     * Clicks the positive button only when the latest dialog is a showing AlertDialog, so it is
     * harmless after actions that need no confirmation. The 1500 run always follows, giving the
     * server call time to complete.
     */
    public static void confirm() throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog && d.isShowing()) {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppHarness.run(1500);
    }

    /** The picker's answer: the stand-in's pictures of these paths, copied to the phone's files. */
    public static Intent picked(Server server, String... paths) throws Exception {
        // Each path's last segment becomes the local file name: "/macs_kindy/childAlbum/a1.png" is
        // saved as "a1.png" in the app's files directory. Two paths ending in the same name would
        // write to the same file. The returned intent carries the ImageItem list under
        // EXTRA_RESULT_ITEMS, the extra the app reads back from the picker.
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), path.substring(path.lastIndexOf('/') + 1));
            FileOutputStream out = new FileOutputStream(file);
            out.write(get(server, path));
            out.close();
            ImageItem item = new ImageItem();
            item.path = file.getPath();
            items.add(item);
        }
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
    }

    public static byte[] get(Server server, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        InputStream in = c.getInputStream();
        byte[] all = new byte[0];
        byte[] buf = new byte[4096];
        // Each chunk of up to 4096 bytes grows the array by n and is copied to its tail; reads of
        // 4096 and then 100 bytes give 4196 bytes in all. The loop ends when read returns -1 at
        // the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            all = Arrays.copyOf(all, all.length + n);
            System.arraycopy(buf, 0, all, all.length - n, n);
        }
        in.close();
        return all;
    }

    @Test
    public void timelineShowsTheChildsRecordsUnderTheirDays() throws Exception {
        // Times are taken from the current clock so the labels for today and yesterday apply; the
        // first record sits one minute (60000 ms) before now.
        long now = System.currentTimeMillis();
        JsonObject today = growth(1, now - 60000, "今天的记录", 0);
        growth(1, now - DAY, "昨天的记录", 1);
        openTimeline();
        // Newest first: the two seeded records, then child 1's three stored records, each on its
        // own day, so every row shows a date.
        assertEquals(Arrays.asList("今天 今天的记录", "昨天 昨天的记录", "05月01 第一次自己穿鞋。",
                "04月30 学会了唱小星星。", "04月29 小一班春游合影。"), rows(timeline));
        assertEquals("2024", ((TextView) row(timeline, "第一次自己穿鞋。").findViewById(R.id.year_tv)).getText().toString());

        // a day gone by: yesterday's record now heads the timeline
        server.store().table("growths").remove(today);
        // getData(true) reloads from the first page; with the today record removed from the store,
        // the adapter ends up with four records.
        timeline.presenter.getData(true);
        until(8000, () -> timeline.adapter.getData().size() == 4);
        // The adapter can hold new data before the RecyclerView has laid it out, so the looper
        // runs briefly before rows() reads the screen.
        AppHarness.run(200);
        assertEquals("昨天 昨天的记录", rows(timeline).get(0));
    }

    @Test
    public void loadMoreAddsTheNextPageOnce() throws Exception {
        // Twenty records one DAY apart before a fixed base time; together with child 1's three
        // stored records there are 23 in all.
        for (int i = 0; i < 20; i++) growth(1, 1600000000000L - i * DAY, "记录" + i, 1);
        openTimeline();
        // The first page holds 15 of the 23 records.
        assertEquals(15, timeline.adapter.getData().size());
        // getData(false) requests the next page, which brings the remaining 8 and a total of 23.
        timeline.presenter.getData(false);
        until(8000, () -> timeline.adapter.getData().size() == 23);
        List<RecordInfo> shown = timeline.adapter.getData();
        assertEquals(23, shown.size());
        assertEquals(shown.size(), timeline.presenter.getRecordInfoListCache().size());
        HashSet<Integer> ids = new HashSet<>();
        // HashSet.add returns false on a repeated id, so this fails if any record of the cache was
        // appended twice.
        for (RecordInfo r : timeline.presenter.getRecordInfoListCache()) assertTrue(ids.add(r.getId()));
        // the first row of page 2 is one day after the last of page 1: it shows its own date
        assertTrue(shown.get(15).isShowTime);
    }

    @Test
    public void parentPostsARecordWithTwoPhotos() throws Exception {
        openTimeline();
        RecyclerView list = timeline.frefreshLayout.getRecyclerview();
        // The first child of the list holds the button that opens SendRecordActivity; Robolectric
        // only records the started intent, so the test launches it.
        list.getChildAt(0).findViewById(R.id.select_btn).performClick();
        SendRecordActivity send = (SendRecordActivity) AppHarness.launch(shadowOf(home).getNextStartedActivity());
        ((EditText) send.findViewById(R.id.contentEdit)).setText("第一次去动物园");
        // Choosing the public option is what makes the stored record's isOpen equal to 1 further
        // down.
        send.findViewById(R.id.record_public_rb).performClick();
        RecyclerView photos = ((com.example.frecyclerviewlibrary.widget.FRefreshLayout) send.findViewById(R.id.frefreshLayout)).getRecyclerview();
        AppHarness.run(200);
        // Tapping the first photo cell starts the picker for a result; the reply is delivered by
        // hand with two different server images.
        photos.getChildAt(0).findViewById(R.id.photo_image).performClick();
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        shadowOf(send).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, picked(server, "/macs_kindy/childGrowthImage/g1.png", "/macs_kindy/childAlbum/a1.png"));
        send.findViewById(R.id.send_btn).performClick();
        // The activity finishes once the upload and send have completed, so polling for that waits
        // on the whole request.
        until(8000, () -> send.isFinishing());

        JsonObject stored = server.store().find("growths", "info", "第一次去动物园");
        assertNotNull(stored);
        assertEquals(1, stored.get("isOpen").getAsInt());
        JsonArray images = stored.getAsJsonArray("images");
        assertEquals(2, images.size());
        // Stored image names are resolved under the growth image folder; different bytes show that
        // both pictures were uploaded separately.
        byte[] first = get(server, "/macs_kindy/childGrowthImage/" + images.get(0).getAsJsonObject().get("imageAddress").getAsString());
        byte[] second = get(server, "/macs_kindy/childGrowthImage/" + images.get(1).getAsJsonObject().get("imageAddress").getAsString());
        assertFalse("both pictures arrived, not one twice", Arrays.equals(first, second));
        assertTrue(send.isFinishing());
        // The today label is removed so only the text and its leading space are compared.
        assertEquals(" 第一次去动物园", rows(timeline).get(0).replace("今天", ""));
    }

    @Test
    public void recordPicturesOpenWithTheText() throws Exception {
        openTimeline();
        // Tapping the content area starts LookRecordActivity with the record's pictures in the
        // IMAGE_INFO extra.
        row(timeline, "第一次自己穿鞋。").findViewById(R.id.ll_content).performClick();
        Intent look = shadowOf(home).getNextStartedActivity();
        assertEquals(LookRecordActivity.class.getName(), look.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ImageInfo> images = (List<ImageInfo>) look.getSerializableExtra("IMAGE_INFO");
        assertEquals(2, images.size());
        assertTrue(images.get(1).getBigImageUrl().endsWith("/macs_kindy/childGrowthImage/g2.png"));
        // Byte 1 of a PNG file is 'P' in its standard signature, so this checks that the second
        // picture's URL points at a real image on the server.
        assertEquals('P', get(server, "/macs_kindy/childGrowthImage/g2.png")[1]);
        // The viewer is launched from the captured intent and run briefly, then it must show the
        // record's text alongside the pictures.
        Activity shown = AppHarness.launch(look);
        AppHarness.run(300);
        assertTrue(AppHarness.texts(shown).contains("第一次自己穿鞋。"));
    }

    @Test
    public void recordIsMadePublicAndPrivate() throws Exception {
        openTimeline();
        menu("第一次自己穿鞋。", "设为公开");
        // The change is written to the server asynchronously, so the store is polled until record
        // 1 reads public.
        until(8000, () -> server.store().find("growths", "id", 1).get("isOpen").getAsInt() == 1);
        AppHarness.run(300);
        assertEquals(1, server.store().find("growths", "id", 1).get("isOpen").getAsInt());
        menu("第一次自己穿鞋。", "设为私密");
        until(8000, () -> server.store().find("growths", "id", 1).get("isOpen").getAsInt() == 0);
        assertEquals(0, server.store().find("growths", "id", 1).get("isOpen").getAsInt());
    }

    @Test
    public void recordIsSharedToWeChat() throws Exception {
        openTimeline();
        // ShareAction.last is cleared first, so the assertions below can only see the share this
        // menu entry starts.
        ShareAction.last = null;
        menu("学会了唱小星星。", "分享");
        assertEquals("小明小朋友的成长足迹", ShareAction.last.getTitle());
        // The shared link ends with the id of the record that was shared, record 2.
        assertTrue(ShareAction.last.getTargetUrl().endsWith("growthId=2"));
    }

    @Test
    public void recordIsDeleted() throws Exception {
        openTimeline();
        menu("学会了唱小星星。", "删除");
        // Child 1's three stored records minus the deleted one leave two in the adapter.
        until(8000, () -> timeline.adapter.getData().size() == 2);
        assertEquals(null, server.store().find("growths", "id", 2));
        assertEquals(2, timeline.adapter.getData().size());
        assertFalse(rows(timeline).toString().contains("学会了唱小星星。"));
    }

    @Test
    public void timelineBackgroundIsChanged() throws Exception {
        openTimeline();
        // The background image asks for confirmation before starting the picker, so confirm runs
        // before the started intent is read.
        timeline.bgImage.performClick();
        confirm();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's reply goes straight into the fragment's onActivityResult with request code
        // 14 and a picked server image.
        timeline.onActivityResult(14, ImagePicker.RESULT_CODE_ITEMS, picked(server, "/macs_kindy/childAlbum/a2.png"));
        // PreferencesUtil keeps the last context it was made with; the screens of earlier tests still answer RxBus
        until(8000, () -> !new PreferencesUtil(RuntimeEnvironment.getApplication()).getDefaultBaby().getGrowthBackground().isEmpty());
        // The file name is taken from the server's child record, so the download check follows
        // whatever name the server stored.
        String name = server.store().find("children", "id", 1).get("growthBackground").getAsString();
        assertEquals(74, get(server, "/macs_kindy/childBackgroundImage/" + name).length);
        assertEquals(name, new PreferencesUtil(RuntimeEnvironment.getApplication()).getDefaultBaby().getGrowthBackground());
    }

    @Test
    public void childAvatarIsPreviewed() throws Exception {
        // The icon is set on the child before login so that the loaded profile carries it.
        server.store().find("children", "id", 1).addProperty("userIcon", "xiaoming.png");
        openTimeline();
        // The floating button opens ImagePreviewActivity with the child's icon, served under the
        // child image folder.
        timeline.fabBtn.performClick();
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ImageInfo> images = (List<ImageInfo>) preview.getSerializableExtra("IMAGE_INFO");
        assertTrue(images.get(0).getBigImageUrl().endsWith("/macs_kindy/child/xiaoming.png"));
    }

    @Test
    public void archiveTemplateOpensForTheChildsClass() throws Exception {
        openTimeline();
        // The template screen starts after asynchronous work; the one-element array lets the
        // lambda keep the intent, since locals it captures must be effectively final.
        timeline.Fbzj.performClick();
        Intent[] started = new Intent[1];
        until(8000, () -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        Intent template = started[0];
        assertEquals(TemplateActivity.class.getName(), template.getComponent().getClassName());
        // Extra keys are checked exactly as the app spells them; greadId carries child 1's class
        // id, 11.
        assertEquals("11", template.getStringExtra("greadId"));
        assertEquals("1", template.getStringExtra("babyid"));
        assertEquals("小明", template.getStringExtra("babyname"));
    }

    @Test
    public void selectedRecordsAreSentForTheArchive() throws Exception {
        openTimeline();
        // A long press enters selection mode, and the submit button tj becomes visible.
        timeline.Fbzj.performLongClick();
        assertEquals(View.VISIBLE, timeline.tj.getVisibility());
        AppHarness.run(200);
        // Rows are ticked by their checkboxes once the selection layout has run.
        row(timeline, "小一班春游合影。").findViewById(R.id.checkbox).performClick();
        row(timeline, "第一次自己穿鞋。").findViewById(R.id.checkbox).performClick();
        timeline.tj.performClick();
        until(8000, () -> timeline.tj.getVisibility() == View.GONE);
        List<JsonObject> asked = server.store().table("growthDownloads");
        // Submitting writes exactly one download request to the server, holding the ticked record
        // ids and the class id.
        assertEquals(1, asked.size());
        assertEquals("3,1", asked.get(0).get("childGrowthIds").getAsString());
        assertEquals("11", asked.get(0).get("gradeId").getAsString());
        assertEquals(View.GONE, timeline.tj.getVisibility());
        // Sending the selection starts no screen; the request is only stored.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void classmatesFootprintShowsOnlyPublicRecords() throws Exception {
        openTimeline();
        // A class member entry for child 3 is passed as the data extra, so FootprintActivity shows
        // that child's records.
        ClassMemberInfo member = new ClassMemberInfo(3, "小红", 0, "", 0);
        Intent intent = new Intent(home, FootprintActivity.class).putExtra("data", member);
        FootprintActivity footprint = (FootprintActivity) AppHarness.launch(intent);
        RecordFragment f = find(footprint);
        until(8000, () -> !f.adapter.getData().isEmpty());
        AppHarness.run(200);
        // Only child 3's single public record is listed.
        assertEquals(Arrays.asList("05月01 小红画了一只小猫。"), rows(f));
        // On another child's footprint the row menu is hidden, so its records cannot be changed
        // from here.
        assertEquals(View.GONE, row(f, "小红画了一只小猫。").findViewById(R.id.tv_menu).getVisibility());
        // The birthday label stays empty for the other child.
        assertEquals("", f.babyBirthdayTv.getText().toString());
        row(f, "小红画了一只小猫。").findViewById(R.id.ll_content).performClick();
        assertEquals(LookRecordActivity.class.getName(), shadowOf(footprint).getNextStartedActivity().getComponent().getClassName());
    }
}
