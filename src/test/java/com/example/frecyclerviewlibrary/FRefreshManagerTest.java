package com.example.frecyclerviewlibrary;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * FRefreshManager drives the paged lists: a pull at the top refreshes, reaching the end asks for the next page
 * once until the screen answers (page, failure, or no more), and the progress and empty views follow the data.
 */
@RunWith(RobolectricTestRunner.class)
public class FRefreshManagerTest {

    private FRefreshLayout layout;
    private RecyclerView list;
    private final RowAdapter adapter = new RowAdapter();
    private int refreshes;
    private int loads;

    private final OnBaseListener.OnRefreshListener onRefresh = new OnBaseListener.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshes++;
        }
    };

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new FRefreshLayout(activity);
        activity.setContentView(layout);
        list = layout.getRecyclerview();
    }

    @Test
    public void theEndOfTheListAsksOnceForTheNextPage() {
        new FRefreshManager(layout.getContext(), adapter, layout).setOnLoadMoreListener(new OnBaseListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        }).build();
        adapter.setNewData(rows(0, 10));
        settle();
        assertEquals(0, loads);

        scrollToEnd();
        assertEquals(1, loads);
        scrollToEnd();
        assertEquals(1, loads);
        assertEquals("正在加载…", footerText());

        // the page arrives: the next end asks again
        adapter.addData(rows(10, 20));
        adapter.showLoadMoreNone();
        scrollToEnd();
        assertEquals(2, loads);

        // the page failed: reaching the end retries
        adapter.showLoadMoreFaild();
        scrollToEnd();
        assertEquals(3, loads);

        // the last page: the footer says so and nothing more is asked until a refresh starts the list again
        adapter.showLoadMoreEnd();
        scrollToEnd();
        assertEquals(3, loads);
        assertEquals("没有更多了", footerText());
        adapter.setNewData(rows(0, 10));
        scrollToEnd();
        assertEquals(4, loads);
    }

    @Test
    public void progressAndEmptyViewsFollowTheData() {
        FRefreshManager manager = new FRefreshManager(layout.getContext(), adapter, layout).build();
        layout.showProgressView();

        // the first load failed
        manager.refreshComplete();
        assertEquals(View.GONE, view(R.id.frv_progress_view).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.frv_empty_view).getVisibility());

        adapter.setNewData(rows(0, 3));
        assertEquals(View.GONE, view(R.id.frv_empty_view).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        adapter.setNewData(new ArrayList<String>());
        assertEquals(View.VISIBLE, view(R.id.frv_empty_view).getVisibility());
    }

    @Test
    public void emptyViewCanBeTurnedOff() {
        new FRefreshManager(layout.getContext(), adapter, layout).setIsShowEmptyEnable(false).build();
        layout.showProgressView();

        adapter.setNewData(new ArrayList<String>());
        assertEquals(View.GONE, view(R.id.frv_progress_view).getVisibility());
        assertEquals(View.GONE, view(R.id.frv_empty_view).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void pullingDownAtTheTopRefreshes() {
        new FRefreshManager(layout.getContext(), adapter, layout).setOnRefreshListener(onRefresh).build();
        adapter.setNewData(rows(0, 10));
        settle();

        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, 100);
        touch(down, MotionEvent.ACTION_MOVE, 160);
        touch(down, MotionEvent.ACTION_MOVE, 600);
        touch(down, MotionEvent.ACTION_UP, 600);
        settle();
        assertEquals(1, refreshes);
    }

    private void touch(long downTime, int action, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Scrolls up a little and then down to the end, as a user does, and lets the list lay out. */
    private void scrollToEnd() {
        settle();
        list.scrollBy(0, -150);
        settle();
        list.scrollBy(0, 100000);
        settle();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String footerText() {
        TextView text = (TextView) list.findViewById(R.id.frv_load_more_text);
        return text == null ? null : text.getText().toString();
    }

    private View view(int id) {
        return layout.findViewById(id);
    }

    private static List<String> rows(int from, int to) {
        List<String> rows = new ArrayList<>();
        for (int i = from; i < to; i++) {
            rows.add("row " + i);
        }
        return rows;
    }

    /** Rows of 100 px showing their text. */
    private static class RowAdapter extends BaseAdapter<String> {
        @Override
        public BaseViewHolder<String> initViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new BaseViewHolder<String>(row) {
                @Override
                public void setData(String data, int position) {
                    ((TextView) itemView).setText(data);
                }
            };
        }
    }
}
