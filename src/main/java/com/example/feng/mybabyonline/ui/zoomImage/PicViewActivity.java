/*
 * Builds its whole UI in onCreate: a black full-screen ImageView that Glide loads from the "url"
 * extra, with a placeholder drawable on error, then a scale animation out of the thumbnail's
 * bounds, then a tap listener that finishes.
 */
package com.example.feng.mybabyonline.ui.zoomImage;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.feng.mybabyonline.R;

/**
 * Shows one picture (extra "url") over the whole screen, growing out of the bounds of the thumbnail that was
 * tapped (extra "rect"); a tap closes it.
 */
public class PicViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(0xFF000000);
        setContentView(imageView);
        Glide.with(this).load(getIntent().getStringExtra("url")).error(R.drawable.support_image_placeholder).into(imageView);
        Rect rect = getIntent().getParcelableExtra("rect");
        // Skips the animation when no rect was passed or it has no area, which would make the
        // starting scale 0.
        if (rect != null && !rect.isEmpty()) {
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // Starts at thumbnail-to-screen size around the thumbnail's centre; a 270×480 rect on
            // a 1080×1920 screen starts at 0.25 on both axes and grows to 1 over 250 ms.
            ScaleAnimation grow = new ScaleAnimation((float) rect.width() / width, 1f, (float) rect.height() / height, 1f,
                    ScaleAnimation.ABSOLUTE, rect.exactCenterX(), ScaleAnimation.ABSOLUTE, rect.exactCenterY());
            grow.setDuration(250);
            imageView.startAnimation(grow);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
