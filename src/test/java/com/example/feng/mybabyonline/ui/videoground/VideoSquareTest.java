/*
 * Robolectric tests that drive the home screen's video square against the test server's in-memory
 * store, then check both the screens and the stored rows. Each test first calls square(), which
 * logs a parent in, launches the home screen and keeps it in home. open() and uploadScreen() read
 * the next started activity from that home, so they work only after square(). Device videos and
 * gallery saves go through MediaRows, a provider registered for the "media" authority. Its static
 * row lists are cleared before every test, and localVideo() fills them, so a test's picker only
 * lists files that test created.
 */
package com.example.feng.mybabyonline.ui.videoground;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dueeeke.videocontroller.component.PrepareView;
import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.ui.home.HomeActivity;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.ui.widget.DanmakuView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video square from the home screen's tab: browse by type, watch, like and comment, download, upload a video
 * picked from the device's videos.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSquareTest extends AppHarness {

    /**
     * Read once, when the class loads, from the server's file tree. These bytes are what the
     * download test expects in the gallery and what the upload test sends and expects the server
     * to hand back. If the file is missing, read(File) throws an AssertionError and the class
     * fails to load.
     */
    private static final byte[] SEED_MP4 = read(new File("stubs/server/files/macs_kindy/video/square_1.mp4"));
    /**
     * Set by square(). Started activities are read from it, so a test that skips square() gets a
     * NullPointerException in open() or uploadScreen().
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The lists are static and outlive a single test in the same JVM, so they are emptied
        // before the provider is registered.
        MediaRows.rows.clear();
        MediaRows.inserted.clear();
        // MediaStore URIs use the "media" authority, so the app's queries and inserts against the
        // media store reach MediaRows instead of a real provider.
        Robolectric.setupContentProvider(MediaRows.class, "media");
    }

    @Test
    public void browsesTheSquareByType() throws Exception {
        VideoGroundPageFragment square = square("13800000001");
        assertEquals(Arrays.asList("才艺表演", "亲子活动", "户外游戏"), tabs(square));
        // newest first, the parent's own school only
        assertEquals(Arrays.asList("小刚跳舞", "小明唱儿歌"), titles(square, 0));
        // Selecting a tab moves the pager. The run gives that page time to load its list.
        square.tabTitle.getTabAt(1).select();
        AppHarness.run(500);
        assertEquals(1, square.viewPager.getCurrentItem());
        assertEquals(Arrays.asList("周末做手工"), titles(square, 1));
        // The third type has no videos from this parent's school, so its list has no rows.
        assertEquals(new ArrayList<String>(), titles(square, 2));
    }

    @Test
    public void emptyTypeListShowsTheEmptyStateAndItsRetry() throws Exception {
        // This is the store's live list, not a copy. Clearing it makes the server answer with no
        // types, and a copy is kept so the types can be put back.
        List<JsonObject> types = server.store().table("videoTypes");
        List<JsonObject> all = new ArrayList<>(types);
        types.clear();
        VideoGroundPageFragment square = square("13800000001");
        assertEquals(View.VISIBLE, square.emptyLayout.getVisibility());
        assertEquals(View.GONE, square.viewPager.getVisibility());

        // The types are restored before the retry tap, so the request it sends finds all three.
        types.addAll(all);
        square.getBtn.performClick();
        AppHarness.run(2000);
        assertEquals(View.GONE, square.emptyLayout.getVisibility());
        assertEquals(Arrays.asList("才艺表演", "亲子活动", "户外游戏"), tabs(square));
    }

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        // This adds 22 videos of type 3 for school 1, with rising createTime values, so 游戏22 is
        // the newest and 游戏1 the oldest.
        for (int i = 1; i <= 22; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("id", 100 + i);
            v.addProperty("videoTypeId", 3);
            v.addProperty("schoolId", 1);
            v.addProperty("channelName", "游戏" + i);
            v.addProperty("status", 2);
            v.addProperty("pointsNumber", 0);
            v.addProperty("createTime", 1700000000000L + i);
            server.store().table("videos").add(v);
        }
        VideoGroundPageFragment square = square("13800000001");
        square.tabTitle.getTabAt(2).select();
        AppHarness.run(500);
        VideoGroundFragment page = (VideoGroundFragment) square.fragmentList.get(2);
        // The first load holds 20 rows, so the other 2 of the 22 can only come from a second page.
        assertEquals(20, page.adapter.getData().size());
        RecyclerView list = page.frefreshLayout.getRecyclerview();
        // The first scroll to the end loads the 2 remaining rows. The second finds no further
        // page, so the count must stay at 22, with no repeats and nothing beyond.
        for (int i = 0; i < 2; i++) {
            list.scrollBy(0, 100000);
            AppHarness.run(1500);
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < page.adapter.getData().size(); i++) shown.add(page.adapter.getData().get(i).getChannelName());
        assertEquals(22, shown.size());
        // Both pages together keep the newest-first order: 游戏22 is at index 0 and 游戏1 at index 21.
        assertEquals("游戏22", shown.get(0));
        assertEquals("游戏1", shown.get(21));
    }

    @Test
    public void watchesLikesOnceAndCommentsAsDanmaku() throws Exception {
        // Without media info for this URL, ShadowMediaPlayer cannot prepare the source. The info
        // gives a 1000 ms length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://203.0.113.10:9012/macs_kindy/video/square_1.mp4"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoGroundPlayActivity play = open(square("13800000001"), 0, "小明唱儿歌");
        JsonObject video = server.store().find("videos", "id", 1);
        // Opening the play screen counts one watch on the server, which gives 11 here.
        assertEquals(11, video.get("watchNumber").getAsInt());
        assertEquals("点赞数：2", play.pointNumberTv.getText().toString());
        // For this parent the download button stays hidden. The parent logged in as 13800000005 in
        // the download test sees it.
        assertEquals(View.GONE, play.download_control_btn.getVisibility());

        // Tapping the prepare overlay starts playback through the shadow player.
        find(play.playerJC, PrepareView.class).performClick();
        AppHarness.run(500);
        assertTrue(play.playerJC.isPlaying());

        play.pointBtn.performClick();
        AppHarness.run(1500);
        assertEquals("点赞数：3", play.pointNumberTv.getText().toString());
        // The second like is rejected with a toast. Both the shown count and the stored
        // pointsNumber stay at 3, so likes do not add up.
        play.pointBtn.performClick();
        AppHarness.run(1500);
        assertTrue(ShadowToast.showedToast("同一视频只能点赞一次，多次点赞不叠加"));
        assertEquals("点赞数：3", play.pointNumberTv.getText().toString());
        assertEquals(3, video.get("pointsNumber").getAsInt());

        // Both recorders are attached before sending so that any later showing of the comment is
        // caught. One is on the screen's own danmaku view, which shows sent comments; the other is
        // on the MyDanmakuView inside the player, which shows the rotation.
        List<String> sent = recordShown(play.danmakuView);
        List<String> rotation = recordShown(find(play.playerJC, MyDanmakuView.class));
        play.commentEdit.setText("真棒");
        play.sendBtn.performClick();
        AppHarness.run(1000);
        // The comment is stored against video 1 and user 1, the logged-in parent of 13800000001.
        JsonObject comment = server.store().find("videoComments", "content", "真棒");
        assertEquals(1, comment.get("videoId").getAsInt());
        assertEquals(1, comment.get("userId").getAsInt());
        play.danmuControlBtn.performClick();   // hides the sent ones, and reloads the comments for the rotation
        AppHarness.run(100);
        play.danmuControlBtn.performClick();
        // A danmaku is reported shown only while its view draws, so the views must be drawn for
        // the recorders to fill.
        drawFor(3000, play.danmakuView, find(play.playerJC, MyDanmakuView.class));
        assertTrue(sent.toString(), sent.contains("真棒"));
        assertTrue(rotation.toString(), rotation.contains("真棒"));
    }

    @Test
    public void parentOfATypeOneSchoolDownloadsToTheGallery() throws Exception {
        // The download is saved into the public DCIM folder, which Robolectric's external storage
        // does not create by itself.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();   // the phone's camera folder
        VideoGroundPageFragment square = square("13800000005");
        assertEquals(Arrays.asList("小雨讲故事"), titles(square, 0));
        VideoGroundPlayActivity play = open(square, 0, "小雨讲故事");
        assertEquals(View.VISIBLE, play.download_control_btn.getVisibility());
        play.download_control_btn.performClick();
        AppHarness.run(2000);
        assertTrue(ShadowToast.showedToast("下载完成"));
        // The app registers the saved file with a single media-store insert. Its DATA column holds
        // the file's path.
        assertEquals(1, MediaRows.inserted.size());
        File saved = new File(MediaRows.inserted.get(0).getAsString(MediaStore.Video.Media.DATA));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), saved.getParentFile());
        // A byte-for-byte match shows the file saved is the one the server serves.
        assertArrayEquals(SEED_MP4, read(saved));
    }

    @Test
    public void uploadsAPickedVideoThatThenShowsInTheSquare() throws Exception {
        VideoGroundPageFragment square = square("13800000001");
        VideoUploadActivity upload = uploadScreen(square);
        // localVideo only sizes the file. The seed bytes are written over it so the upload sends a
        // real MP4.
        File clip = localVideo("my_clip.mp4", SEED_MP4.length);
        Files.write(clip.toPath(), SEED_MP4);
        pick(upload, "my_clip.mp4");
        upload.titleEdit.setText("我的视频");
        upload.typeTv.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second type, 亲子活动, which is stored as videoTypeId 2.
        shadowOf(dialog).clickOnItem(1);
        assertEquals("亲子活动", upload.typeTv.getText().toString());
        AppHarness.run(100);   // ButterKnife takes one click a frame
        upload.uploadBtn.performClick();
        AppHarness.run(3000);
        // The upload screen finishes itself only after a successful upload.
        assertTrue(upload.isFinishing());

        JsonObject video = server.store().find("videos", "channelName", "我的视频");
        assertNotNull(video);
        assertEquals(2, video.get("videoTypeId").getAsInt());
        // The upload stores schoolId as the string "1", so the value is compared as a string.
        assertEquals("1", video.get("schoolId").getAsString());
        // The server keeps both the uploaded video and a frame image, under the names in address
        // and frameAddress.
        assertArrayEquals(SEED_MP4, get("/macs_kindy/video/" + video.get("address").getAsString()));
        assertNotNull(get("/macs_kindy/video/" + video.get("frameAddress").getAsString()));
        AppHarness.run(1000);
        // The square's list for type 1 reloads with the new video first, ahead of the older 周末做手工.
        assertEquals(Arrays.asList("我的视频", "周末做手工"), titles(square, 1));
    }

    @Test
    public void videoOverOneHundredMegabytesIsRefused() throws Exception {
        VideoUploadActivity upload = uploadScreen(square("13800000001"));
        // 101 << 20 is 105,906,176 bytes (101 MiB), just over the limit. setLength makes a file
        // that size without writing any content.
        localVideo("big_clip.mp4", 101L << 20);
        pick(upload, "big_clip.mp4");
        upload.titleEdit.setText("太大了");
        upload.typeTv.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppHarness.run(100);
        upload.uploadBtn.performClick();
        AppHarness.run(1500);
        assertTrue(ShadowToast.showedToast("不能大于100MB"));
        assertFalse(upload.isFinishing());
        // The table still holds only its 4 seeded videos, so nothing was stored.
        assertEquals(4, server.store().table("videos").size());
    }

    /** Logs the parent in from the launcher, as a returning user, and returns the home screen's video square. */
    private VideoGroundPageFragment square(String phone) throws Exception {
        // loginHome returns the intent for the home screen. The 3 s run lets its fragments load
        // their data.
        home = (HomeActivity) AppHarness.launch(AppHarness.loginHome(phone));
        AppHarness.run(3000);
        // The home screen's fragment manager holds its tab fragments, and the first
        // VideoGroundPageFragment found is returned.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoGroundPageFragment) return (VideoGroundPageFragment) f;
        }
        throw new AssertionError("no video square on the home screen");
    }

    private static List<String> tabs(VideoGroundPageFragment square) {
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < square.tabTitle.getTabCount(); i++) tabs.add(String.valueOf(square.tabTitle.getTabAt(i).getText()));
        return tabs;
    }

    /** The titles that a type's list shows. */
    private static List<String> titles(VideoGroundPageFragment square, int type) {
        // Only rows attached to the RecyclerView are read, so items scrolled out of view are not
        // listed. Children without a tv_title view are skipped.
        RecyclerView list = ((VideoGroundFragment) square.fragmentList.get(type)).frefreshLayout.getRecyclerview();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /** Taps the video in a type's list and starts the screen it opens. */
    private VideoGroundPlayActivity open(VideoGroundPageFragment square, int type, String title) throws Exception {
        RecyclerView list = ((VideoGroundFragment) square.fragmentList.get(type)).frefreshLayout.getRecyclerview();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            // Every row whose title matches is clicked. The assertion below then checks that a
            // play screen was started.
            if (t != null && title.equals(t.getText().toString())) list.getChildAt(i).performClick();
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoGroundPlayActivity.class.getName(), next.getComponent().getClassName());
        Activity play = AppHarness.launch(next);
        AppHarness.run(1500);
        return (VideoGroundPlayActivity) play;
    }

    private VideoUploadActivity uploadScreen(VideoGroundPageFragment square) throws Exception {
        square.getView().findViewById(R.id.btn_upload).performClick();
        VideoUploadActivity upload = (VideoUploadActivity) AppHarness.launch(shadowOf(home).getNextStartedActivity());
        AppHarness.run(1000);
        return upload;
    }

    /** A video file on the phone, listed in its media store. */
    private static File localVideo(String name, long length) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        File file = new File(dir, name);
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.setLength(length);
        raf.close();
        // Each row is DATA path, TITLE and _ID, in the column order MediaRows.query uses. Ids
        // count up from 1 in the order files are added.
        MediaRows.rows.add(new Object[]{file.getAbsolutePath(), name, MediaRows.rows.size() + 1});
        return file;
    }

    /** Opens the local video list from the upload screen and taps the named file. */
    private static void pick(VideoUploadActivity upload, String name) throws Exception {
        upload.selectBtn.performClick();
        // Tapping select starts the local video list. It is launched by hand because Robolectric
        // does not start activities by itself.
        Activity list = AppHarness.launch(shadowOf(upload).getNextStartedActivity());
        AppHarness.run(1000);
        RecyclerView grid = ((FRefreshLayout) list.findViewById(R.id.frefreshLayout)).getRecyclerview();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = grid.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null && name.equals(t.getText().toString())) grid.getChildAt(i).performClick();
        }
        AppHarness.run(300);
        // A tap on a video closes the list and returns the file name to the upload screen.
        assertTrue(list.isFinishing());
        assertEquals(name, upload.selectVideoTv.getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return (T) child;
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the danmaku that the view puts on screen from now on. */
    private static List<String> recordShown(DanmakuView view) {
        final List<String> shown = new ArrayList<>();
        // Only danmakuShown does anything. The other callbacks are left empty because the tests
        // only need the shown texts.
        view.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
                shown.add(danmaku.text);
            }

            @Override
            public void drawingFinished() {
            }
        });
        return shown;
    }

    /** Runs the app, drawing the views each 100 ms as the screen would. */
    private static void drawFor(long millis, View... views) throws Exception {
        // The loop is timed by the wall clock. Each pass runs 100 ms of app time and then draws
        // every view once.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            AppHarness.run(100);
            for (View v : views) {
                // Views that have not been laid out have zero size, and Bitmap.createBitmap
                // rejects a zero width or height, so each side is at least 1.
                v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** A file served by the stand-in, or null. */
    private byte[] get(String path) throws Exception {
        // HttpURLConnection throws FileNotFoundException for a 404 reply, which is turned into
        // null so a test can tell a file is not there.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + path).openStream()) {
            return read(in);
        } catch (java.io.FileNotFoundException e) {
            return null;
        }
    }

    private static byte[] read(File file) {
        try {
            // Failures are wrapped in an AssertionError so the method can be used in the static
            // field's initializer.
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // The loop ends when read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The phone's media store: the videos on it, and the rows the app adds. */
    public static class MediaRows extends ContentProvider {
        /**
         * These lists are static so the test can reach the provider's data without holding the
         * instance Robolectric creates.
         */
        static final List<Object[]> rows = new ArrayList<>();
        static final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are all ignored. Every query returns all rows in
            // these three columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media._ID});
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // The returned id is the count of inserts so far, so the first insert gets id 1.
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
