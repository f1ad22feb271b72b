/*
 * Draws a tab bar background: a white oval centred in the middle fifth of the screen width,
 * outlined in the tab stroke colour, with a line across the rest of the width. A white block is
 * painted last and covers the oval's lower part, so only its upper arc stays visible above the
 * line.
 */
package com.example.feng.mybabyonline.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.support.utils.DensityUtil;
import com.example.feng.mybabyonline.support.utils.ScreenUtil;

public class LineView extends View {

    private int dpPx50;
    /**
     * Read in a field initializer, which runs after the View constructor has set the context, so
     * getContext() is valid here.
     */
    private int screenWith=ScreenUtil.getScreenWith(getContext());
    private int px;
    private float rectWidth;
    private float rectheight;

    public LineView(Context context) {
        this(context,null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dpPx50= DensityUtil.dip2px(context,39);
        px=screenWith/10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 白色填充的中间圆形，外加描边、两侧横线和下方白色区域
        Paint paint=new Paint();
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.FILL);
        // The fill rect is inset 2 px from the outline rect. Example: width 1080 and dpPx50 117
        // give x 434..646, y 41..193 for the fill and x 432..648, y 39..195 for the outline.
        RectF rectFill=new RectF(screenWith*2/5+2,dpPx50/3+2,screenWith*3/5-2,dpPx50*2/3+dpPx50-2);
        // A 360 degree sweep draws the whole oval; the 180 start angle does not change the shape.
        canvas.drawArc(rectFill, 180, 360, true, paint);

        paint.setColor(getResources().getColor(R.color.main_tab_stroke));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        RectF rect = new RectF(screenWith*2/5,dpPx50/3, screenWith*3/5, dpPx50*2/3+dpPx50);
        canvas.drawArc(rect, 180, 360, true, paint);

        Path path=new Path();
        // Two separate segments at dpPx50 - 2, broken between 2/5 and 3/5 of the width where the
        // oval sits.
        path.moveTo(0,dpPx50-2);
        path.lineTo(screenWith*2/5,dpPx50-2);
        path.moveTo(screenWith*3/5,dpPx50-2);
        path.lineTo(screenWith,dpPx50-2);
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.white));
        // Starts at dpPx50, just below the line, and hides the part of the oval beneath it.
        canvas.drawRect(0,dpPx50,screenWith,dpPx50*8/3, paint);

    }
}
