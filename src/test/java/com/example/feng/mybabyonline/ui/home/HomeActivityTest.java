/*
 * Covers the home screen after login, using parents whose children are in different states in the
 * server store. The grid's feature intents, the bell, back-key handling and the empty-state
 * buttons are checked through the intents HomeActivity starts. A pushed message is traced from the
 * push SDK through DemoIntentService to the RxBus event that shows the new-notice dot on the home
 * screen.
 */
package com.example.feng.mybabyonline.ui.home;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.Constants;
import com.example.feng.mybabyonline.DemoIntentService;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.ui.init.AddBabyActivity;
import com.example.feng.mybabyonline.ui.init.JoinSchoolActivity;
import com.example.feng.mybabyonline.ui.user.NotifactionActivity;
import com.igexin.sdk.PushManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen and its kindergarten tab: the school's features, the empty states by the child's state, the bell
 * and a pushed notice.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppHarness {

    /**
     * Robolectric's queue hands out each started intent once, so every call returns the next start
     * after the last one read.
     */
    private static Intent next(HomeActivity home) {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void parentWithAChildInAClassSeesTheSchoolAndOpensItsFeatures() throws Exception {
        HomeActivity home = AppHarness.logInHome("13800000001");
        List<String> texts = AppHarness.texts(home);
        // The school's name appears, and no visible text may contain the request names
        // GET_GRADE_BY_CHILDID or GET_NOTICE_LIST.
        assertTrue(texts.toString(), texts.contains("阳光幼儿园"));
        for (String text : texts) {
            assertFalse(text, text.contains("GET_GRADE_BY_CHILDID") || text.contains("GET_NOTICE_LIST"));
        }
        RecyclerView grid = home.findViewById(R.id.recyclerview);
        // The grid lists nine features and has exactly one item decoration.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getItemDecorationCount());

        // The first entry opens ProxyActivity with its title and the class id "11". Entry 6 passes
        // its own position as the "index" extra.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent feature = next(home);
        assertEquals(ProxyActivity.class.getName(), feature.getComponent().getClassName());
        assertEquals("班级动态", feature.getStringExtra("title"));
        assertEquals("11", feature.getStringExtra("classId"));
        grid.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertEquals(6, next(home).getIntExtra("index", -1));

        home.findViewById(R.id.notice_btn).performClick();
        AppHarness.run(100);   // ButterKnife takes clicks again once the main looper ran
        assertEquals(NotifactionActivity.class.getName(), next(home).getComponent().getClassName());

        // only the back key, pressed twice, leaves the home screen
        for (int key : new int[]{KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_BACK}) {
            // Two volume presses and one back press must leave the screen open. Only the second
            // back press finishes it.
            home.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void emptyStatesLeadToAddingABabyOrJoiningAClass() throws Exception {
        HomeActivity home = AppHarness.logInHome("13800000004");
        // A parent with no child sees the baby-empty message, and the add button leads to
        // AddBabyActivity.
        assertTrue(AppHarness.texts(home).contains(home.getString(R.string.error_baby_empty)));
        home.findViewById(R.id.add_btn).performClick();
        assertEquals(AddBabyActivity.class.getName(), next(home).getComponent().getClassName());

        // parent 2's child waits for the school's approval (this test's device is the parent's own)
        server.store().parentByPhone("13800000002").addProperty("macImei", "");
        home = AppHarness.logInHome("13800000002");
        assertTrue(AppHarness.texts(home).contains(home.getString(R.string.error_class_empty)));
        home.findViewById(R.id.add_btn).performClick();
        Intent join = next(home);
        assertEquals(JoinSchoolActivity.class.getName(), join.getComponent().getClassName());
        // The join screen receives the waiting child's BabyInfo, whose id is 3.
        assertEquals(3, ((BabyInfo) join.getSerializableExtra("babyInfo")).getId());
    }

    @Test
    public void pushedMessageShowsTheNewNoticeDot() throws Exception {
        HomeActivity home = AppHarness.logInHome("13800000001");
        assertEquals(View.GONE, home.findViewById(R.id.red_radio).getVisibility());
        // A synchronized list is used because the consumer could run on another thread. For each
        // event it records whether the event arrived on the main looper.
        final List<Boolean> onMainThread = Collections.synchronizedList(new ArrayList<Boolean>());
        Disposable listener = RxBus.getDefault().toObservableWithCode(Constants.NEW_NOTIFACTION, String.class)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
                    }
                });
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        // Delivering a message through the push SDK must start DemoIntentService. The test then
        // runs that service by hand and expects exactly one event, delivered on the main thread,
        // and the red dot shown.
        PushManager.getInstance().deliverMessage(app, "有新的通知");
        Intent pushed = shadowOf(app).getNextStartedService();
        assertEquals(DemoIntentService.class.getName(), pushed.getComponent().getClassName());
        Robolectric.buildService(DemoIntentService.class, pushed).create().startCommand(0, 1);
        AppHarness.run(1000);
        // The listener is disposed before the assertions, so no later event can change the
        // recorded list.
        listener.dispose();
        assertEquals(Collections.singletonList(true), onMainThread);
        assertEquals(View.VISIBLE, home.findViewById(R.id.red_radio).getVisibility());
    }
}
