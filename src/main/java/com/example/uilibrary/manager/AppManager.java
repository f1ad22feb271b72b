/*
 * Singleton that keeps a list of activities, without duplicates, so they can be dropped from the
 * list, finished one at a time, or all finished except one.
 */
package com.example.uilibrary.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 堆栈管理：记下打开的 Activity，用来结束一个或（退出登录时）全部。
 */
public class AppManager {

    private static AppManager instance;

    /**
     * Kept in the order they were added; an entry stays until removeActivity, finishActivity or
     * finishAllActivity drops it.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 入栈（已在栈里的不重复加）。
     */
    public void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 出栈，不结束它。
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 出栈并结束它；已在结束中的（例如从 onDestroy 调来）只出栈。
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束栈里除 except 以外的全部 Activity（except 由调用者自己处理）。
     */
    public void finishAllActivity(Activity except) {
        // Iterates a copy because finishActivity removes entries from activityStack during the
        // loop; the comparison is by identity, so a null except finishes every activity.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != except) {
                finishActivity(activity);
            }
        }
    }
}
