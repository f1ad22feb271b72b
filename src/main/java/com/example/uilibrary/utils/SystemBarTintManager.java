/*
 * Checks the activity window's translucent system-bar flags once, in the constructor. For each
 * flag that is set, it adds a hidden full-width View to the DecorView, sized to that bar's height
 * and pinned to the top or bottom. The setters only change the visibility or background of views
 * that exist. They do nothing for bars whose flag was not set at construction, so the window flags
 * must be set before this object is created.
 */
package com.example.uilibrary.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 沉浸式状态栏着色：窗口设了半透明状态栏（导航栏）时，在 DecorView 顶部（底部）垫一块同高的 View 来着色。
 */
public class SystemBarTintManager {

    /** 默认着色：半透明黑。 */
    private static final int DEFAULT_TINT_COLOR = 0x99000000;

    /**
     * Null unless FLAG_TRANSLUCENT_STATUS was set at construction; each setter checks for null
     * first.
     */
    private View statusBarTintView;
    private View navBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        int flags = window.getAttributes().flags;
        Resources res = activity.getResources();
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            // Added even when the height comes back 0; only the navigation bar view is skipped at
            // height 0.
            statusBarTintView = addTintView(activity, decorView, systemDimen(res, "status_bar_height"), Gravity.TOP);
        }
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
            int navHeight = systemDimen(res, "navigation_bar_height");
            if (navHeight > 0) {
                navBarTintView = addTintView(activity, decorView, navHeight, Gravity.BOTTOM);
            }
        }
    }

    private static int systemDimen(Resources res, String name) {
        // Looks up the framework's own dimen by name; an id of 0 means not found and gives a
        // height of 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static View addTintView(Activity activity, ViewGroup decorView, int height, int gravity) {
        View view = new View(activity);
        // FrameLayout params fit the DecorView, a FrameLayout, so gravity pins the view to the top
        // or bottom edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        view.setLayoutParams(params);
        view.setBackgroundColor(DEFAULT_TINT_COLOR);
        // Starts hidden; the matching set...TintEnabled(true) call must run to show it.
        view.setVisibility(View.GONE);
        decorView.addView(view);
        return view;
    }

    /**
     * 显示或隐藏状态栏的着色（窗口没有半透明状态栏时无效）。
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示或隐藏导航栏的着色（窗口没有半透明导航栏时无效）。
     */
    public void setNavigationBarTintEnabled(boolean enabled) {
        if (navBarTintView != null) {
            navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 状态栏着色用的颜色或图片资源。
     */
    public void setStatusBarTintResource(int res) {
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundResource(res);
        }
    }
}
