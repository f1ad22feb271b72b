/*
 * Exercises the school pages reached from the home grid, the growth-template screens, local video
 * playback and the album entry of the Me page, all under Robolectric. Each test logs a parent in
 * through AppHarness. Some tests then launch an activity directly with the extras it reads, and
 * others follow the intent that a tap starts. Some tests first clear or check tables in the server
 * store, so the result depends on that shared data. Taps on views that are found by their text go
 * through ClassPagesTest.tap.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.Constants;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.ui.album.AlbumFragment;
import com.example.feng.mybabyonline.ui.classes.template.TempActivity;
import com.example.feng.mybabyonline.ui.classes.template.TemplateActivity;
import com.example.feng.mybabyonline.ui.zoomImage.PicViewActivity;
import com.example.uilibrary.ninergridview.ImageInfo;
import com.example.uilibrary.ninergridview.ImagePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The school pages of the home grid (school news, school albums), the growth templates, the local video preview
 * and the album page of the Me page, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolPagesTest extends AppHarness {

    @Test
    public void schoolNewsShowsItsPhotosAndTheParentDeletesTheirOwn() throws Exception {
        Activity page = AppHarness.openHomeGridEntry("13800000001", 8);
        View root = page.getWindow().getDecorView();
        // Each post's row is the parent of its title text. The delete button stays hidden on the
        // post the parent did not write.
        View school = (View) withText(root, "六一儿童节活动通知").getParent();
        assertEquals(View.GONE, school.findViewById(R.id.delete_btn).getVisibility());
        ViewGroup photos = school.findViewById(R.id.images_grid);
        assertEquals(1, photos.getChildCount());
        photos.getChildAt(0).performClick();
        Intent zoom = shadowOf(page).getNextStartedActivity();
        assertEquals(PicViewActivity.class.getName(), zoom.getComponent().getClassName());
        // A photo URL is the school-news base address followed by the file name.
        assertEquals(Constants.GET_SCHOOL_NEWS_ADDRESS + "n1.png", zoom.getStringExtra("url"));

        View mine = (View) withText(root, "感谢幼儿园的精心安排").getParent();
        mine.findViewById(R.id.delete_btn).performClick();
        // Confirming the alert sends the delete. After the looper runs, the store no longer holds
        // post 2 and its row has left the page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.run(1500);
        assertNull(server.store().find("schoolPosts", "id", 2));
        assertNull(withText(root, "感谢幼儿园的精心安排"));
    }

    @Test
    public void schoolAlbumOpensItsPhotos() throws Exception {
        Activity page = AppHarness.openHomeGridEntry("13800000001", 7);
        assertTrue(AppHarness.texts(page).contains("春季运动会"));
        ClassPagesTest.tap(withText(page.getWindow().getDecorView(), "春季运动会"));
        // Tapping the album title starts the album activity, which is launched and given time to
        // load its photos.
        Activity album = AppHarness.launch(shadowOf(page).getNextStartedActivity());
        AppHarness.run(500);
        assertEquals("春季运动会", ((android.widget.TextView) album.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView photos = ((com.example.frecyclerviewlibrary.widget.FRefreshLayout) album.findViewById(R.id.frefresh_layout))
                .getRecyclerview();
        assertEquals(2, photos.getAdapter().getItemCount());
        // Clicking the second photo opens the preview at index 1 with the whole list. Each entry's
        // big URL is the album base address plus the file name.
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.select_image).performClick();
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("CURRENT_ITEM", -1));
        @SuppressWarnings("unchecked")
        List<ImageInfo> infos = (List<ImageInfo>) preview.getSerializableExtra("IMAGE_INFO");
        assertEquals(Constants.GET_SCHOOL_ALBUM_ADDRESS + "a2.png", infos.get(1).getBigImageUrl());
    }

    @Test
    public void growthTemplatesListAndPageThroughTheirParts() throws Exception {
        // Opening a grid entry here only logs the parent in before the template page is launched
        // directly.
        AppHarness.openHomeGridEntry("13800000001", 0);   // logged in
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class)
                .putExtra("greadId", "11").putExtra("babyid", "1").putExtra("babyparentsid", "1").putExtra("babyname", "小明");
        Activity list = AppHarness.launch(intent);
        AppHarness.run(1500);
        List<String> texts = AppHarness.texts(list);
        // Each template shows its title with its page count, followed by whether it is filled in.
        assertTrue(texts.containsAll(Arrays.asList("成长档案模板1（2页）", "未填写", "成长档案模板2（1页）", "已填写")));

        // Tapping the first template opens TempActivity, whose indicator reads page 1 of 2.
        ClassPagesTest.tap(withText(list.getWindow().getDecorView(), "成长档案模板1（2页）"));
        Intent pages = shadowOf(list).getNextStartedActivity();
        assertEquals(TempActivity.class.getName(), pages.getComponent().getClassName());
        Activity template = AppHarness.launch(pages);
        AppHarness.run(300);
        assertTrue(AppHarness.texts(template).containsAll(Arrays.asList("小明的成长档案", "我的家", "第1页 / 共2页")));
        ((ViewPager) template.findViewById(R.id.viewPager2)).setCurrentItem(1, false);
        AppHarness.run(300);
        assertTrue(AppHarness.texts(template).containsAll(Arrays.asList("我的朋友", "我最好的朋友是谁", "第2页 / 共2页")));
    }

    @Test
    public void classWithoutTemplatesShowsTheEmptyPageAlsoAfterAReturn() throws Exception {
        // Both template tables are emptied, so neither the class nor the child has any templates.
        server.store().table("gradeTemplates").clear();
        server.store().table("childTemplates").clear();
        AppHarness.openHomeGridEntry("13800000001", 0);   // logged in
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class)
                .putExtra("greadId", "11").putExtra("babyid", "1").putExtra("babyparentsid", "1").putExtra("babyname", "小明");
        org.robolectric.android.controller.ActivityController<TemplateActivity> controller =
                org.robolectric.Robolectric.buildActivity(TemplateActivity.class, intent).setup();
        AppHarness.run(1500);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.emptyTemplate).getVisibility());
        // Drives the activity through a full restart. The empty view must still be visible
        // afterwards, so reloading on return does not hide it.
        controller.pause().stop().restart().start().resume();   // the parent comes back to the page
        AppHarness.run(1500);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.emptyTemplate).getVisibility());
    }

    @Test
    public void pickedLocalVideoIsPlayed() throws Exception {
        AppHarness.openHomeGridEntry("13800000001", 0);   // logged in
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("path", "/sdcard/DCIM/a.mp4").putExtra("name", "a.mp4");
        Activity player = AppHarness.launch(intent);
        assertTrue(AppHarness.texts(player).contains("a.mp4"));
        VideoView video = player.findViewById(R.id.video_view);
        // The shadow records the path handed to the VideoView, and playback must already be
        // running after launch.
        assertEquals("/sdcard/DCIM/a.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());

        // Without a path extra the activity shows a toast and finishes itself.
        Activity none = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class));
        assertEquals("视频文件不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void albumEntryOfTheMePageOpensTheAlbumPage() throws Exception {
        Activity home = AppHarness.logInHome("13800000001");
        ((ViewPager) home.findViewById(R.id.vp_fragment)).setCurrentItem(3, false);   // the Me page
        AppHarness.run(1000);
        // Tapping the personal album entry on the Me page starts AlbumActivity.
        ClassPagesTest.tap(withText(home.getWindow().getDecorView(), "个人相册"));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = AppHarness.launch(intent);
        AppHarness.run(500);
        AlbumFragment album = (AlbumFragment) ((android.support.v4.app.FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.fl_content);
        // The album page hosts AlbumFragment in fl_content. The fragment must be attached and
        // flagged as visible to the user.
        assertTrue(album.isAdded());
        assertTrue(album.getUserVisibleHint());
    }
}
