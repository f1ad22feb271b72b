/*
 * Drives the parent's album screens end to end against the test HTTP server, on a tall screen so
 * every list row is laid out as a child view. setUp logs a parent in, opens AlbumActivity and
 * waits for its AlbumFragment to load. Each test then acts through the UI, creating, renaming and
 * deleting albums, viewing and deleting photos, setting a cover, adding picked photos or choosing
 * a target album, and waits until the server's store shows the change before checking the screen.
 * Row 0 of an album list opens AddAlbumActivity and row 1 is the first album, which the tests
 * expect to be id 1 with images a1.png and a2.png.
 */
package com.example.feng.mybabyonline.ui.album;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.ui.classes.AlbumActivity;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.example.feng.mybabyonline.ui.record.RecordFragmentTest.confirm;
import static com.example.feng.mybabyonline.ui.record.RecordFragmentTest.get;
import static com.example.feng.mybabyonline.ui.record.RecordFragmentTest.picked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parent's albums: from the Me page's 个人相册 screen against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AlbumTest extends AppHarness {

    /**
     * Set in setUp and shared by every test; albums is the fragment inside screen's fl_content
     * container.
     */
    private AlbumActivity screen;
    private AlbumFragment albums;

    @Before
    public void setUp() throws Exception {
        AppHarness.loginHome("13800000001");
        Context c = RuntimeEnvironment.getApplication();
        // the Me page's 个人相册 row starts it with no extras
        screen = (AlbumActivity) AppHarness.launch(new Intent(c, AlbumActivity.class));
        albums = (AlbumFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // Data comes back from the server asynchronously, so the wait is on the adapter's data, up
        // to 8000 ms, and the extra 200 ms lets the rows be laid out before tests read list
        // children.
        until(8000, () -> !albums.adapter.getData().isEmpty());
        AppHarness.run(200);
    }

    /**
     * Order matters: the cover test expects the chosen image moved to the front of this list.
     */
    private static List<String> images(JsonObject album) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : album.getAsJsonArray("images")) names.add(e.getAsJsonObject().get("imageAddress").getAsString());
        return names;
    }

    /**
     * Depth-first search that returns the first EditText under v, or null, used to reach the
     * rename dialog's input without knowing its id.
     */
    private static EditText find(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = find(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * Returns null once the album is gone from the store, which the delete test waits for.
     */
    private JsonObject album(int id) {
        return server.store().find("albums", "id", id);
    }

    /**
     * Every album screen wraps its RecyclerView in an FRefreshLayout with the same id, so one
     * helper serves all of them.
     */
    private static RecyclerView list(Activity a, int id) {
        return ((FRefreshLayout) a.findViewById(id)).getRecyclerview();
    }

    /** Long-presses the album row and picks a menu entry. */
    private void menu(String name, String entry) throws Exception {
        RecyclerView list = list(screen, R.id.frefresh_layout);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.album_name_tv);
            if (tv != null && name.contentEquals(tv.getText())) list.getChildAt(i).performLongClick();
        }
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        AppHarness.run(200);
    }

    private ShowAlbumActivity openAlbum() throws Exception {
        // Child 1 skips the add-album entry at child 0; the click only records an intent, which
        // launch then starts.
        list(screen, R.id.frefresh_layout).getChildAt(1).performClick();
        ShowAlbumActivity show = (ShowAlbumActivity) AppHarness.launch(shadowOf(screen).getNextStartedActivity());
        AppHarness.run(1000);
        return show;
    }

    @Test
    public void albumsListShowsTheParentsAlbums() throws Exception {
        List<String> texts = AppHarness.texts(screen);
        assertTrue(texts.toString(), texts.contains("春游"));
        // The count text reflects the two images of the album.
        assertTrue(texts.contains("2张"));
    }

    @Test
    public void albumIsCreated() throws Exception {
        // Child 0 is the add-album entry.
        list(screen, R.id.frefresh_layout).getChildAt(0).performClick();
        AddAlbumActivity add = (AddAlbumActivity) AppHarness.launch(shadowOf(screen).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.album_name_edit)).setText("生日会");
        add.findViewById(R.id.submit_btn).performClick();
        // Two entries means the new album plus the existing one; the new one is expected at index
        // 0.
        until(8000, () -> albums.adapter.getData().size() == 2);
        // Exactly one stored match, so a double submit would fail here.
        assertEquals(1, server.store().findAll("albums", "info", "生日会").size());
        assertEquals("生日会", albums.adapter.getData().get(0).getInfo());
    }

    @Test
    public void albumIsRenamed() throws Exception {
        menu("春游", "修改名称");
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = find(d.getWindow().getDecorView());
        name.setText("秋游");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(8000, () -> "秋游".equals(album(1).get("info").getAsString()));
        // Renaming must leave the album's images untouched and in order.
        assertEquals(Arrays.asList("a1.png", "a2.png"), images(album(1)));
        AppHarness.run(300);
        assertTrue(AppHarness.texts(screen).contains("秋游"));
    }

    @Test
    public void albumIsDeleted() throws Exception {
        menu("春游", "删除");
        // confirm answers the confirmation dialog that the delete entry shows.
        confirm();
        until(8000, () -> album(1) == null);
        assertNull(album(1));
        AppHarness.run(300);
        assertTrue(albums.adapter.getData().isEmpty());
    }

    @Test
    public void albumPhotosAreShownAndDeleted() throws Exception {
        ShowAlbumActivity show = openAlbum();
        RecyclerView photos = list(show, R.id.frefresh_layout);
        assertEquals("春游", ((TextView) show.findViewById(R.id.title_tv)).getText().toString());
        // Both stored images are shown as rows.
        assertEquals(2, photos.getChildCount());
        assertEquals('P', get(server, "/macs_kindy/childAlbum/a1.png")[1]);
        // A long press selects the first photo, a1.png, so delete removes it and only a2.png
        // remains.
        photos.getChildAt(0).findViewById(R.id.select_image).performLongClick();
        AppHarness.run(200);
        show.findViewById(R.id.delete_btn).performClick();
        until(8000, () -> images(album(1)).size() == 1);
        assertEquals(Arrays.asList("a2.png"), images(album(1)));
    }

    @Test
    public void chosenCoverIsStoredFirst() throws Exception {
        menu("春游", "设置封面");
        Intent cover = shadowOf(screen).getNextStartedActivity();
        ShowAlbumActivity show = (ShowAlbumActivity) AppHarness.launch(cover);
        AppHarness.run(1000);
        // The cover entry opens the photo screen in a cover mode with its own title.
        assertEquals("修改封面", ((TextView) show.findViewById(R.id.title_tv)).getText().toString());
        // Picking the second photo, a2.png, and sending moves it to the front, leaving a1.png
        // after it, and the screen finishes with RESULT_OK.
        list(show, R.id.frefresh_layout).getChildAt(1).findViewById(R.id.select_image).performClick();
        show.findViewById(R.id.send_btn).performClick();
        until(8000, show::isFinishing);
        assertEquals(Arrays.asList("a2.png", "a1.png"), images(album(1)));
        assertEquals(Activity.RESULT_OK, shadowOf(show).getResultCode());
    }

    @Test
    public void photosPickedTwiceAreAllAdded() throws Exception {
        ShowAlbumActivity show = openAlbum();
        show.findViewById(R.id.send_btn).performClick();
        AddAlbumPhotoActivity add = (AddAlbumPhotoActivity) AppHarness.launch(shadowOf(show).getNextStartedActivity());
        AppHarness.run(300);
        // Each pass taps the add slot at row 0 and answers the picker with one file, so the two
        // pictures come from two separate picks.
        for (String path : new String[]{"/macs_kindy/childGrowthImage/g1.png", "/macs_kindy/childGrowthImage/g2.png"}) {
            list(add, R.id.frefresh_layout).getChildAt(0).findViewById(R.id.photo_image).performClick();
            Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
            shadowOf(add).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, picked(server, path));
            AppHarness.run(300);
        }
        add.findViewById(R.id.send_btn).performClick();
        until(8000, () -> images(album(1)).size() == 4);
        List<String> names = images(album(1));
        // The new pictures are appended after the two existing ones, 2 + 2 = 4 in all.
        assertEquals(Arrays.asList("a1.png", "a2.png"), names.subList(0, 2));
        assertFalse("both pictures arrived, not one twice", Arrays.equals(get(server, "/macs_kindy/childAlbum/" + names.get(2)),
                get(server, "/macs_kindy/childAlbum/" + names.get(3))));
        // The open photo screen must refresh to the same four photos.
        until(8000, () -> show.adapter.getData().size() == 4);
        assertEquals(4, show.adapter.getData().size());
    }

    @Test
    public void targetAlbumIsPickedFromTheList() throws Exception {
        // A copy of album 1 with a new id, name and no images gives the picker a second album to
        // choose.
        JsonObject other = album(1).deepCopy();
        other.addProperty("id", 2);
        other.addProperty("info", "运动会");
        other.add("images", new JsonArray());
        server.store().table("albums").add(other);
        ShowAlbumActivity show = openAlbum();
        show.findViewById(R.id.send_btn).performClick();
        AddAlbumPhotoActivity add = (AddAlbumPhotoActivity) AppHarness.launch(shadowOf(show).getNextStartedActivity());
        add.findViewById(R.id.update_album_btn).performClick();
        Activity pickAlbum = AppHarness.launch(shadowOf(add).getNextStartedActivity());
        assertTrue(pickAlbum instanceof AlbumListActivity);
        // Three children: the loop below starts at 1, so child 0 is passed over and the two albums
        // remain.
        until(8000, () -> list(pickAlbum, R.id.frefresh_layout).getChildCount() == 3);
        AppHarness.run(200);
        RecyclerView rows = list(pickAlbum, R.id.frefresh_layout);
        for (int i = 1; i < rows.getChildCount(); i++) {
            if ("运动会".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.album_name_tv)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        AppHarness.run(300);
        // The chosen album's name replaces the original one on the add-photo screen.
        assertEquals("运动会", ((TextView) add.findViewById(R.id.album_name_tv)).getText().toString());
    }
}
