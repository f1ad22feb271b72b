/*
 * Connects an ImageActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target. It also sends the back button's clicks
 * to onViewClicked. unbind reverses this by clearing the fields and the listener, and can run only
 * once per binding.
 */
package com.example.feng.mybabyonline.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.feng.mybabyonline.R;

public class ImageActivity_ViewBinding implements Unbinder {
    private ImageActivity target;

    /**
     * Keeps the back button view so unbind can still detach its click listener after the target's
     * fields are cleared.
     */
    private View view2131296348;

    @UiThread
    public ImageActivity_ViewBinding(ImageActivity target) {
        // The one-argument form searches the window's decor view, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageActivity_ViewBinding(final ImageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onViewClicked'");
        target.back_btn = Utils.castView(view, R.id.back_btn, "field 'back_btn'", ImageView.class);
        view2131296348 = view;
        // The debouncing listener filters rapid repeated clicks before forwarding them to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.attenImage = Utils.findRequiredViewAsType(source, R.id.attenImage, "field 'attenImage'", ImageView.class);
        target.Info = Utils.findRequiredViewAsType(source, R.id.Info, "field 'Info'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageActivity target = this.target;
        // A second call throws, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_btn = null;
        target.time_tv = null;
        target.attenImage = null;
        target.Info = null;

        view2131296348.setOnClickListener(null);
        view2131296348 = null;
    }
}
