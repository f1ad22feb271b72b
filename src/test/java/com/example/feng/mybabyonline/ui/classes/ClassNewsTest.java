/*
 * Exercises the class news feed, opened as the first home-grid entry, against the test HTTP
 * server: listing and order of posts, photo and video taps, likes, comments and replies, deleting
 * one's own post, publishing with picked photos, refusing an empty post and paging. Each test
 * calls open or sets page itself before using the helpers. row scrolls the feed one position at a
 * time because a RecyclerView binds only visible positions, so holders off screen are null. Checks
 * read both the server's store, such as a post's points and comments arrays, and rows fetched
 * again after each change, since rebinding can recycle the views held before.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.Constants;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.ui.dynamicvideo.DynamicVideoPlayActivity;
import com.example.feng.mybabyonline.ui.zoomImage.PicViewActivity;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class news page from the home grid and its posts' photos and video, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassNewsTest extends AppHarness {

    /**
     * The activity under test, set by open or directly in a test before any helper that reads it.
     */
    private Activity page;

    private void open() throws Exception {
        page = AppHarness.openHomeGridEntry("13800000001", 0);
    }

    private RecyclerView feed() {
        return ((FRefreshLayout) page.findViewById(R.id.frefresh_layout)).getRecyclerview();
    }

    /** The row that shows the post with this text (scrolled into view). */
    private View row(String info) throws Exception {
        RecyclerView feed = feed();
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            AppHarness.run(50);
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
            TextView content = holder == null ? null : (TextView) holder.itemView.findViewById(R.id.content_tv);
            if (content != null && info.equals(content.getText().toString())) return holder.itemView;
        }
        return null;
    }

    private JsonObject post(int id) {
        return server.store().find("posts", "id", id);
    }

    /**
     * Reads the resource id the icon's drawable was created from, via Robolectric's shadow, to
     * tell the liked icon from the unliked one.
     */
    private int shownIcon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Types into the input popup that a comment or reply tap opened and sends it. */
    private void send(String text) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.reply_edit)).setText(text);
        popup.getContentView().findViewById(R.id.send_btn).performClick();
        AppHarness.run(1500);
    }

    @Test
    public void feedShowsTheClassPostsNewestFirstWithTheirPhotosAndVideo() throws Exception {
        open();
        List<String> texts = AppHarness.texts(page);
        // The first text on the page is its title.
        assertEquals("班级动态", texts.get(0));
        View photos = row("今天小一班去公园春游啦！");
        View video = row("小一班的早操视频");
        assertNotNull(row("谢谢老师们的照顾。"));
        assertNull(row("明天请带水壶。"));   // class 12's
        // The parent's post sits above the photo post, so the feed is newest first.
        assertTrue(feed().getChildAdapterPosition(row("谢谢老师们的照顾。")) < feed().getChildAdapterPosition(photos));

        ViewGroup grid = (ViewGroup) row("今天小一班去公园春游啦！").findViewById(R.id.images_grid);
        // Two stored photos give two grid cells, while a post without photos hides the grid
        // altogether.
        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, row("谢谢老师们的照顾。").findViewById(R.id.images_grid).getVisibility());
        // Tapping the second cell opens PicViewActivity with the class news base address plus
        // p2.png, the second photo's name.
        grid.getChildAt(1).performClick();
        Intent zoom = shadowOf(page).getNextStartedActivity();
        assertEquals(PicViewActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(Constants.GET_CLASS_NEWS_ADDRESS + "p2.png", zoom.getStringExtra("url"));
        assertNotNull(AppHarness.launch(zoom));

        // The video cover shows only on the video post.
        assertEquals(View.VISIBLE, row("小一班的早操视频").findViewById(R.id.video_image).getVisibility());
        assertEquals(View.GONE, photos.findViewById(R.id.video_image).getVisibility());
    }

    @Test
    public void videoCoverOpensThePlayerWhichDownloadsTheVideoToTheGallery() throws Exception {
        open();
        row("小一班的早操视频").findViewById(R.id.video_image).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(DynamicVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The player gets the video and cover URLs built from their base addresses plus the file
        // names, and the post id 4.
        assertEquals(Constants.GET_CLASS_DYNAMIC_VIDEO_PLAY_URL + "v1.mp4", intent.getStringExtra("path"));
        assertEquals(Constants.GET_CLASS_DYNAMIC_VIDEO_IMG_URL + "v1.png", intent.getStringExtra("PicUrl"));
        assertEquals(4, intent.getIntExtra("videoId", 0));

        Activity player = AppHarness.launch(intent);
        // The download button is found by its string text; the 2000 ms wait covers the download
        // and the gallery save.
        withText(player.getWindow().getDecorView(), player.getString(R.string.record_download)).performClick();
        AppHarness.run(2000);
        assertEquals("下载完成,已保存在相册中", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        // Exactly one file lands in the public DCIM directory.
        assertEquals(1, saved.length);
        assertEquals(144, saved[0].length());   // the stand-in's video
    }

    @Test
    public void likeTogglesTheParentsLikeAndAnEarlierLikeShowsAsLiked() throws Exception {
        open();
        // An earlier like on the photo post shows the yellow icon; the parent's own post starts
        // with the white one.
        assertEquals(R.mipmap.ic_point_yellow, shownIcon(row("今天小一班去公园春游啦！"), R.id.point_btn));
        View mine = row("谢谢老师们的照顾。");
        assertEquals(R.mipmap.ic_point_white, shownIcon(mine, R.id.point_btn));

        // The first tap stores one point with userId 1 and type 1, and the rebound row shows a
        // count of 1 with the liker's name.
        mine.findViewById(R.id.point_btn).performClick();
        AppHarness.run(1500);
        JsonArray points = post(2).getAsJsonArray("points");
        assertEquals(1, points.size());
        assertEquals(1, points.get(0).getAsJsonObject().get("userId").getAsInt());
        assertEquals(1, points.get(0).getAsJsonObject().get("type").getAsInt());
        mine = row("谢谢老师们的照顾。");
        assertEquals("点赞数：1", ((TextView) mine.findViewById(R.id.point_number_tv)).getText().toString());
        assertEquals("张妈妈", ((TextView) mine.findViewById(R.id.point_person_tv)).getText().toString());

        // A second tap removes the point, so the button toggles and the count drops back to 0.
        mine.findViewById(R.id.point_btn).performClick();
        AppHarness.run(1500);
        assertEquals(0, post(2).getAsJsonArray("points").size());
        assertEquals("点赞数：0", ((TextView) row("谢谢老师们的照顾。").findViewById(R.id.point_number_tv)).getText().toString());
    }

    @Test
    public void commentIsStoredAndShownUnderThePost() throws Exception {
        open();
        // The comment button opens the input popup that send fills in.
        row("谢谢老师们的照顾。").findViewById(R.id.comment_btn).performClick();
        send("宝宝今天很开心");
        JsonObject comment = post(2).getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("宝宝今天很开心", comment.get("info").getAsString());
        assertEquals("张妈妈", comment.get("userName").getAsString());
        // The comment list becomes visible with one entry once the row is rebound.
        ListView comments = (ListView) row("谢谢老师们的照顾。").findViewById(R.id.comment_list);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertEquals(1, comments.getAdapter().getCount());
    }

    @Test
    public void replyGoesOnlyToAnotherParentsComment() throws Exception {
        open();
        ListView comments = (ListView) row("今天小一班去公园春游啦！").findViewById(R.id.comment_list);
        // Tapping the parent's own comment opens no input popup, so the latest popup stays null.
        comments.getAdapter().getView(1, null, comments).performClick();   // the parent's own comment
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // Index 0 is another parent's comment; the reply is stored third, with replyName and
        // parentId 1 naming the comment it answers.
        comments.getAdapter().getView(0, null, comments).performClick();   // 李爸爸's
        send("谢谢李爸爸");
        JsonArray stored = post(1).getAsJsonArray("comments");
        assertEquals(3, stored.size());
        JsonObject reply = stored.get(2).getAsJsonObject();
        assertEquals("谢谢李爸爸", reply.get("info").getAsString());
        assertEquals("李爸爸", reply.get("replyName").getAsString());
        assertEquals(1, reply.get("parentId").getAsInt());
        // The same ListView's adapter grows to three entries, counting the reply.
        assertEquals(3, comments.getAdapter().getCount());
    }

    @Test
    public void parentDeletesOnlyTheirOwnPost() throws Exception {
        open();
        // The delete button is hidden on another parent's post and shown on the parent's own.
        assertEquals(View.GONE, row("今天小一班去公园春游啦！").findViewById(R.id.delete_btn).getVisibility());
        View delete = row("谢谢老师们的照顾。").findViewById(R.id.delete_btn);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Deletion waits for the dialog's positive button; the post then leaves the store and the
        // feed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.run(1500);
        assertNull(post(2));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(row("谢谢老师们的照顾。"));
    }

    @Test
    public void cameraButtonPublishesAPostWithTwoPhotosThatTheFeedShows() throws Exception {
        // schoolType 1 makes the camera button visible on this page.
        server.store().find("schools", "id", 1).addProperty("schoolType", 1);
        open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_camera).getVisibility());
        page.findViewById(R.id.iv_camera).performClick();
        Intent intent = AppHarness.runUntilStarted(page, SendClassNewsActivity.class, 3000);
        assertEquals("11", intent.getExtras().getString("classId"));
        Activity send = AppHarness.launch(intent);

        ArrayList<ImageItem> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // Each picked file is a copy of a photo from the server's files, under a new name in
            // the app cache.
            Files.copy(new File("stubs/server/files/macs_kindy/gradeGroup/p1.png").toPath(), file.toPath());
            ImageItem item = new ImageItem();
            item.path = file.getPath();
            picked.add(item);
        }
        // The add slot starts the picker for a result; receiveResult answers it with the two items
        // as ImagePicker returns them.
        send.findViewById(R.id.select_image).performClick();   // the add slot opens the picker, which answers these
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent,
                ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        ((EditText) send.findViewById(R.id.content_edit)).setText("我们的手工作品");
        send.findViewById(R.id.send_btn).performClick();
        AppHarness.run(3000);

        JsonObject post = server.store().find("posts", "info", "我们的手工作品");
        assertEquals("11", post.get("gradeId").getAsString());
        assertEquals(1, post.get("userId").getAsInt());
        // The stored images field is one comma-separated string, here two names.
        String[] images = post.get("images").getAsString().split(",");
        assertEquals(2, images.length);
        // The second photo must be served at the address the feed loads from, showing the upload
        // reached it.
        java.net.HttpURLConnection photo = (java.net.HttpURLConnection)
                new java.net.URL(Constants.GET_CLASS_NEWS_ADDRESS + images[1]).openConnection();   // where the feed loads it
        assertEquals(200, photo.getResponseCode());
        assertTrue(send.isFinishing());
        View row = row("我们的手工作品");
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.images_grid)).getChildCount());
        // The new post appears at position 0, newest first.
        assertEquals(0, feed().getChildAdapterPosition(row));
    }

    @Test
    public void schoolOfTypeTwoPublishesFromTheMembersPage() throws Exception {
        // schoolType 2 opens TsProxyActivity, a members page, instead of the feed page, yet its
        // camera button still starts publishing for class 11.
        server.store().find("schools", "id", 1).addProperty("schoolType", 2);
        page = AppHarness.openHomeGridEntry("13800000001", 0);
        assertEquals(com.example.feng.mybabyonline.ui.home.TsProxyActivity.class, page.getClass());
        assertTrue(AppHarness.texts(page).contains("小明"));   // the members
        page.findViewById(R.id.iv_camera).performClick();
        Intent intent = AppHarness.runUntilStarted(page, SendClassNewsActivity.class, 3000);
        assertEquals("11", intent.getExtras().getString("classId"));
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        open();
        page.findViewById(R.id.iv_camera).performClick();
        Activity send = AppHarness.launch(AppHarness.runUntilStarted(page, SendClassNewsActivity.class, 3000));
        // The count taken before lets the test prove an empty send stores nothing and keeps the
        // screen open.
        int before = server.store().table("posts").size();
        send.findViewById(R.id.send_btn).performClick();
        AppHarness.run(1000);
        assertTrue(AppHarness.texts(send).contains("您还没写下任何内容"));
        assertEquals(before, server.store().table("posts").size());
        assertFalse(send.isFinishing());
    }

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        // Seventeen extra posts give the class enough for more than one page; only the first 15
        // arrive on opening.
        for (int i = 0; i < 17; i++) {
            JsonObject p = post(2).deepCopy();
            p.addProperty("id", 100 + i);
            p.addProperty("info", "动态" + i);
            p.addProperty("createTime", 1700000000000L + i);
            server.store().table("posts").add(p);
        }
        open();
        RecyclerView feed = feed();
        com.example.feng.mybabyonline.support.adapter.ClassNewsAdapter adapter =
                (com.example.feng.mybabyonline.support.adapter.ClassNewsAdapter) feed.getAdapter();
        assertEquals(15, adapter.getData().size());
        feed.scrollBy(0, 100000);
        AppHarness.run(1500);
        // Scrolling to the end loads the rest, 15 + 5 = 20; 动态0 has the smallest added createTime
        // and ends up last, at index 19.
        assertEquals(20, adapter.getData().size());
        assertEquals("动态0", adapter.getData().get(19).getInfo());
        // Once a short page has arrived, further scrolling must not fetch again, so the data stays
        // at 20.
        for (int i = 0; i < 16; i++) {   // older posts arriving later: a page 3 now exists on the server
            JsonObject p = post(2).deepCopy();
            p.addProperty("id", 200 + i);
            p.addProperty("createTime", 1600000000000L + i);
            server.store().table("posts").add(p);
        }
        // Scrolling up and back down triggers a fresh load-more attempt.
        feed.scrollBy(0, -300);
        feed.scrollBy(0, 100000);
        AppHarness.run(1500);
        assertEquals(20, adapter.getData().size());
        // The last item is the footer, which shows the load-more-end text.
        feed.scrollToPosition(adapter.getItemCount() - 1);
        AppHarness.run(100);
        assertTrue(AppHarness.texts(page).contains(page.getString(R.string.frv_load_more_end)));
    }
}
