/*
 * Shows a loading or success prompt by adding one reusable inflated view to the activity window's
 * decor view, restyled from Builder on every show. showLoading and showSuccess both go through
 * show. show cancels any pending auto-dismiss, fills the icon and text, attaches the view if
 * needed and records the dialog in the shared static list. showSuccess then posts autoDismiss on
 * the main-thread handler, which calls dismissImmediately after 1500 ms. dismissImmediately
 * detaches the view, stops the spinner and notifies the listener.
 */
package com.example.uilibrary.dialog;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.uilibrary.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 提示框：盖在 Activity 上的一层 View（不是 android Dialog），显示加载中（转圈 + 文字）或成功（对勾 + 文字）。
 * 返回键由 Activity 自己处理：正在显示的提示框都记在 {@link #dialogList} 里。
 */
public class PromptDialog {

    /** 显示过、还可能在显示的提示框；关掉时移出，每次有提示框显示时也先去掉已关掉的。 */
    public static List<PromptDialog> dialogList = new CopyOnWriteArrayList<>();

    /** 成功提示停留的时间，之后自动关掉。 */
    private static final long SUCCESS_SHOW_TIME = 1500;

    private final Activity activity;
    /**
     * Root of the activity window; the prompt view is added here so it covers the whole window.
     */
    private final ViewGroup decorView;
    private final Builder builder = new Builder();
    /**
     * Bound to the main looper so autoDismiss runs on the UI thread, where views may be removed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by showSuccess and removed on every show and dismiss, so only the latest success
     * prompt times out.
     */
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            dismissImmediately();
        }
    };

    /**
     * Inflated on the first show and reused after that; it stays null until then, which isShowing
     * treats as not showing.
     */
    private View promptView;
    private View boxView;
    private ImageView iconView;
    private TextView textView;
    private OnDialogDissmissListener onDialogDissmissListener;

    public PromptDialog(Activity activity) {
        this.activity = activity;
        this.decorView = (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * 外观设置，链式调用：getDefaultBuilder().touchAble(false).round(3).loadingDuration(3000)。
     */
    public Builder getDefaultBuilder() {
        return builder;
    }

    public void setOnDialogDissmissListener(OnDialogDissmissListener listener) {
        this.onDialogDissmissListener = listener;
    }

    /**
     * 显示加载中；text 为空时只转圈。
     */
    public void showLoading(String text) {
        show(text, true);
    }

    /**
     * 加载中正在显示时换掉它的文字（例如上传进度 "42%"）。
     */
    public void updateLoading(String text) {
        // Applies to whatever prompt is attached, loading or success; it is ignored when nothing
        // is showing.
        if (isShowing()) {
            setText(text);
        }
    }

    /**
     * 显示成功提示，一会儿后自动关掉。
     */
    public void showSuccess(String text) {
        show(text, false);
        // show has just removed any earlier autoDismiss, so each repeated success call restarts
        // the full 1500 ms.
        handler.postDelayed(autoDismiss, SUCCESS_SHOW_TIME);
    }

    public boolean isShowing() {
        // Showing means attached: the view exists and still has a parent.
        return promptView != null && promptView.getParent() != null;
    }

    /**
     * 马上关掉（没有动画）；正在显示的被关掉时通知关闭监听。
     */
    public void dismissImmediately() {
        // Cleanup runs before the showing check, so a hidden dialog still loses its timer and list
        // entry; the listener fires only when a view was actually removed.
        handler.removeCallbacks(autoDismiss);
        dialogList.remove(this);
        if (!isShowing()) {
            return;
        }
        // Stops the infinite rotation so it does not keep running on a detached view.
        iconView.clearAnimation();
        ((ViewGroup) promptView.getParent()).removeView(promptView);
        if (onDialogDissmissListener != null) {
            onDialogDissmissListener.onDissmissListener();
        }
    }

    private void show(String text, boolean loading) {
        // Cancels a pending success timeout so it cannot close the prompt being shown now.
        handler.removeCallbacks(autoDismiss);
        if (promptView == null) {
            // Inflated against decorView without attaching, so the XML layout params suit that
            // parent; attaching happens below.
            promptView = LayoutInflater.from(activity).inflate(R.layout.uilib_layout_prompt, decorView, false);
            boxView = promptView.findViewById(R.id.uilib_prompt_box);
            iconView = (ImageView) promptView.findViewById(R.id.uilib_prompt_icon);
            textView = (TextView) promptView.findViewById(R.id.uilib_prompt_text);
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        // Converts the dp radius to pixels, e.g. round 8 at density 3 gives 24 px; the drawable is
        // rebuilt on each show so Builder changes take effect.
        background.setCornerRadius(builder.round * activity.getResources().getDisplayMetrics().density);
        boxView.setBackgroundDrawable(background);
        // 不可触摸时这一层吃掉所有触摸，挡住下面的界面
        promptView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Read at touch time, so touchAble changes made after showing still apply;
                // returning false lets the touch reach the views below.
                return !builder.touchAble;
            }
        });
        setText(text);
        // Clears the spinner from an earlier loading show so a success icon does not rotate.
        iconView.clearAnimation();
        if (loading) {
            iconView.setImageResource(R.drawable.uilib_prompt_loading);
            // Rotates about the icon's centre, one turn per loadingDuration, forever and at
            // constant speed.
            RotateAnimation rotate = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(builder.loadingDuration);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            iconView.startAnimation(rotate);
        } else {
            iconView.setImageResource(R.drawable.uilib_ic_prompt_success);
        }
        // Showing again while attached only updates the content instead of adding a second copy.
        if (promptView.getParent() == null) {
            decorView.addView(promptView);
        }
        register();
    }

    private void setText(String text) {
        textView.setText(text);
        // Null or empty text hides the label, so the box shows just the icon.
        textView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private void register() {
        // The list is copy-on-write, so removing during this loop is allowed; dialogs no longer
        // attached are dropped, and this one is added only once.
        for (PromptDialog dialog : dialogList) {
            if (dialog != this && !dialog.isShowing()) {
                dialogList.remove(dialog);
            }
        }
        if (!dialogList.contains(this)) {
            dialogList.add(this);
        }
    }

    /**
     * 提示框外观。
     */
    public static class Builder {
        /**
         * Defaults are touches below blocked, 8 dp corners and one turn per 1000 ms; PromptDialog
         * reads these fields directly on each show.
         */
        private boolean touchAble = false;
        private float round = 8;
        private long loadingDuration = 1000;

        /**
         * 显示时下面的界面能不能点（false：挡住触摸）。
         */
        public Builder touchAble(boolean touchAble) {
            this.touchAble = touchAble;
            return this;
        }

        /**
         * 提示框圆角，dp。
         */
        public Builder round(float round) {
            this.round = round;
            return this;
        }

        /**
         * 加载图标转一圈的时间，毫秒。
         */
        public Builder loadingDuration(long loadingDuration) {
            this.loadingDuration = loadingDuration;
            return this;
        }
    }
}
