/*
 * Drives the class pages opened from the home grid under Robolectric. Each test logs a parent in
 * through AppHarness, opens a grid entry by its index, then checks the rendered texts, the adapter
 * data and the intents the page starts. Two tests change the server store that the harness exposes
 * before opening the page, and one test only reads a row count. The static helpers tap and rows
 * are shared with SchoolPagesTest, which calls tap directly.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.R;
import com.example.uilibrary.tag.cloudtag.Label;
import com.example.feng.mybabyonline.bean.RecipesInfo;
import com.example.feng.mybabyonline.ui.zoomImage.PicViewActivity;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.uilibrary.date.bizs.calendars.DPCManager;
import com.example.uilibrary.ninergridview.ImageInfo;
import com.example.uilibrary.ninergridview.ImagePreviewActivity;
import com.example.uilibrary.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class pages of the home grid (notices, members, timetable, health record, recipes) against
 * the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassPagesTest extends AppHarness {

    /** Taps the view, or the nearest of its parents that handles taps. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The view found by its text is often a child of the row that holds the listener, so the
        // loop climbs parents until it reaches a view that reacts to clicks, and clicks that one.
        view.performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(Activity page, int id) {
        // Takes the list behind a RecyclerView by casting its adapter to the library BaseAdapter.
        // The cast is unchecked, so T is whatever the caller assigns, and a wrong element type
        // only fails once an element is used.
        return ((BaseAdapter<T>) ((RecyclerView) page.findViewById(id)).getAdapter()).getData();
    }

    @Test
    public void noticesAreListedNewestFirstWithTheUnreadInBold() throws Exception {
        Activity page = AppHarness.openHomeGridEntry("13800000001", 6);
        List<String> texts = AppHarness.texts(page);
        // Newest first is checked by order in the collected texts: the newer notice must come
        // before the older one.
        assertTrue(texts.indexOf("家长会") < texts.indexOf("春游通知"));
        assertTrue(texts.contains("本周五小一班去公园春游，请带好水壶和帽子。"));
        // The unread title must be bold. The read title may have no typeface set at all, and that
        // also counts as not bold.
        assertEquals(Typeface.BOLD, ((TextView) withText(page.getWindow().getDecorView(), "家长会")).getTypeface().getStyle());
        Typeface read = ((TextView) withText(page.getWindow().getDecorView(), "春游通知")).getTypeface();
        assertTrue(read == null || !read.isBold());
    }

    @Test
    public void membersAreTheTeachersAndChildrenOfTheClassAndAChildsDetailOpens() throws Exception {
        Activity page = AppHarness.openHomeGridEntry("13800000001", 2);
        List<String> texts = AppHarness.texts(page);
        // The headers carry the counts, one teacher and two children, and the child who is not yet
        // admitted must be absent.
        assertTrue(texts.containsAll(java.util.Arrays.asList("老师（1）", "王老师", "学生（2）", "小明", "小芳")));
        assertFalse(texts.contains("小红"));   // not admitted yet
        tap(withText(page.getWindow().getDecorView(), "小明"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ClassMemberDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = AppHarness.launch(intent);
        // Lets the detail page finish its loads before its texts are read.
        AppHarness.run(1000);
        assertTrue(AppHarness.texts(detail).containsAll(java.util.Arrays.asList("详细资料", "小明", "小班")));
        // the latest pictures load, the class photo (a type-1 record's) from its own folder
        ImageView classPhoto = detail.findViewById(R.id.iv3);
        // The photo slot holds a ColorDrawable until an image arrives, so polling for up to five
        // seconds until it is replaced shows that the class photo loaded.
        assertTrue(AppHarness.until(5000, () -> !(classPhoto.getDrawable() instanceof ColorDrawable)));
    }

    @Test
    public void timetableShowsTheClassSchedulePicturesAndOpensThemLarge() throws Exception {
        Activity page = AppHarness.openHomeGridEntry("13800000001", 5);
        page.findViewById(R.id.iv_class_table_icon).performClick();
        AppHarness.run(100);   // ButterKnife takes one tap a frame
        Intent zoom = shadowOf(page).getNextStartedActivity();
        assertEquals(PicViewActivity.class.getName(), zoom.getComponent().getClassName());
        // The timetable icon opens PicViewActivity with the first schedule picture passed as the
        // "url" extra.
        assertEquals("http://203.0.113.10:9012/macs_kindy/gradeSchedule/s1.png", zoom.getStringExtra("url"));

        ViewGroup banner = page.findViewById(R.id.baby_photo);
        View picture = banner;
        while (!picture.hasOnClickListeners()) picture = ((ViewGroup) picture).getChildAt(0);
        picture.performClick();
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ImageInfo> pictures = (List<ImageInfo>) preview.getSerializableExtra("IMAGE_INFO");
        assertEquals(2, pictures.size());
        assertEquals("http://203.0.113.10:9012/macs_kindy/gradeSchedule/s2.png", pictures.get(1).getBigImageUrl());
    }

    @Test
    public void healthRecordOfTodayShowsItsAbnormalLabels() throws Exception {
        Activity page = AppHarness.openHomeGridEntry("13800000001", 3);
        assertEquals(View.GONE, page.findViewById(R.id.empty_layout).getVisibility());
        // The date label must equal today in year-month-day form, so the record shown is the one
        // for today.
        assertEquals(DateUtil.getCurDateStr(DateUtil.FORMAT_YMD), ((TextView) page.findViewById(R.id.time_tv)).getText().toString());
        List<Label> labels = rows(page, R.id.abnormal_rv);
        // All six labels are listed. Only the selected ones are collected, in list order.
        assertEquals(6, labels.size());
        List<String> marked = new ArrayList<>();
        for (Label label : labels) if (label.isSelect()) marked.add(label.getText());
        assertEquals(java.util.Arrays.asList("发烧", "流鼻涕"), marked);   // "0,2"
    }

    @Test
    public void dayWithoutHealthRecordShowsTheEmptyPage() throws Exception {
        // Emptying the health table before the page opens leaves no record for today, so the empty
        // layout must be visible.
        server.store().table("health").clear();
        Activity page = AppHarness.openHomeGridEntry("13800000001", 3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void recipesShowTodaysMealsAndTheCalendarMarksTheMonthsMenus() throws Exception {
        Activity page = AppHarness.openHomeGridEntry("13800000001", 4);
        // The meals are read from the adapters behind the two lists. Breakfast has two dishes, and
        // lunch's second dish is checked by name.
        List<RecipesInfo.MenuInfo> breakfast = rows(page, R.id.breakfast_rv);
        List<RecipesInfo.MenuInfo> lunch = rows(page, R.id.lunch_rv);
        assertEquals("牛奶", breakfast.get(0).getName());
        assertEquals(2, breakfast.size());
        assertEquals("番茄炒蛋", lunch.get(1).getName());
        page.findViewById(R.id.iv_recipes_table_icon).performClick();
        AppHarness.run(100);
        assertEquals("http://203.0.113.10:9012/app/menuImage/m1.png", shadowOf(page).getNextStartedActivity().getStringExtra("url"));

        // Moving back a month and forward again makes the calendar load its menus again. After
        // that round trip, today's date must be decorated in the DPCManager singleton.
        page.findViewById(R.id.go_backward_btn).performClick();
        AppHarness.run(1000);
        page.findViewById(R.id.go_forward_btn).performClick();
        AppHarness.run(1000);
        String today = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD);
        assertTrue(DPCManager.getInstance().isDecorT(com.example.uilibrary.date.utils.DealDataUtil.toDate(today)));
    }
}
