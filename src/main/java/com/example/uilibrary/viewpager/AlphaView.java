/*
 * The constructor reads the icons, text and colours from XML and turns any drawable into a Bitmap
 * once. onMeasure stacks the icon, gap and text height, taking the wider of icon and text. onDraw
 * centres the same stack inside the padding and draws both icons over one rect, at opacities 1 -
 * iconAlpha and iconAlpha. It then draws the text in a colour blended between the two text
 * colours.
 */
package com.example.uilibrary.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.example.uilibrary.R;

/**
 * 底部标签：图标在上、文字在下；未选中图标和选中图标按 iconAlpha（0~1）交叉淡入，文字颜色也跟着渐变。
 * XML 属性见 uilib_attrs.xml 的 uilib_AlphaView。
 */
public class AlphaView extends View {

    private Bitmap iconNormal;
    private Bitmap iconSelected;
    /**
     * Side of the square icon box in pixels, 26dp by default; bitmaps are scaled into it when
     * drawn.
     */
    private int iconSize;
    private String text;
    private int textColorNormal;
    private int textColorSelected;
    /**
     * Stays within 0 to 1 through setIconAlpha; starts at 0, the unselected look.
     */
    private float iconAlpha;
    private final int gap;

    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect iconRect = new Rect();

    public AlphaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.uilib_AlphaView);
        iconSize = a.getDimensionPixelSize(R.styleable.uilib_AlphaView_uilib_iconSize, (int) (26 * density));
        iconNormal = toBitmap(a.getDrawable(R.styleable.uilib_AlphaView_uilib_iconNormal));
        iconSelected = toBitmap(a.getDrawable(R.styleable.uilib_AlphaView_uilib_iconSelected));
        text = a.getString(R.styleable.uilib_AlphaView_uilib_tabText);
        textPaint.setTextSize(a.getDimension(R.styleable.uilib_AlphaView_uilib_tabTextSize,
                12 * getResources().getDisplayMetrics().scaledDensity));
        textColorNormal = a.getColor(R.styleable.uilib_AlphaView_uilib_textColorNormal, 0xFF999999);
        textColorSelected = a.getColor(R.styleable.uilib_AlphaView_uilib_textColorSelected, 0xFF4CB6F5);
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        gap = (int) (3 * density);
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1 and are rendered at iconSize instead, e.g.
        // 52px square at density 2.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : iconSize;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : iconSize;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public void setText(String text) {
        this.text = text;
        // requestLayout because text changes the measured size; the icon setters only invalidate,
        // since iconSize does not change.
        requestLayout();
        invalidate();
    }

    public void setIconNormal(Bitmap icon) {
        iconNormal = icon;
        invalidate();
    }

    public void setIconSelected(Bitmap icon) {
        iconSelected = icon;
        invalidate();
    }

    /**
     * 选中程度：0 为未选中的样子，1 为选中的样子，中间为两者交叉淡入。
     */
    public void setIconAlpha(float alpha) {
        // Clamped, e.g. 1.2 becomes 1 and -0.1 becomes 0, so the paint alphas in onDraw stay
        // within 0 to 255.
        iconAlpha = Math.max(0, Math.min(1, alpha));
        invalidate();
    }

    private boolean hasText() {
        return text != null && text.length() > 0;
    }

    private int textHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Full line height from the negative ascent to the descent, rounded up.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentW = iconSize;
        int contentH = iconSize;
        if (hasText()) {
            // Text wider than the icon widens the view, e.g. a 26px icon with 40.2px text gives
            // 41px.
            contentW = Math.max(contentW, (int) Math.ceil(textPaint.measureText(text)));
            contentH += gap + textHeight();
        }
        setMeasuredDimension(resolveSize(contentW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentH = iconSize + (hasText() ? gap + textHeight() : 0);
        int innerTop = getPaddingTop();
        int innerH = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centres the icon-plus-text block vertically; in a view shorter than the block, top moves
        // up past the padding.
        int top = innerTop + (innerH - contentH) / 2;
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        // Written as left plus iconSize so an odd size keeps its full width, e.g. centre 50 and
        // size 27 give left 37 and right 64.
        iconRect.set(centerX - iconSize / 2, top, centerX - iconSize / 2 + iconSize, top + iconSize);
        // Each icon is skipped when it would be fully transparent; at 0.5 both draw at alpha 127.
        if (iconNormal != null && iconAlpha < 1) {
            iconPaint.setAlpha((int) (255 * (1 - iconAlpha)));
            canvas.drawBitmap(iconNormal, null, iconRect, iconPaint);
        }
        if (iconSelected != null && iconAlpha > 0) {
            iconPaint.setAlpha((int) (255 * iconAlpha));
            canvas.drawBitmap(iconSelected, null, iconRect, iconPaint);
        }
        if (hasText()) {
            textPaint.setColor(blend(textColorNormal, textColorSelected, iconAlpha));
            // Subtracting the negative ascent puts the text top one gap below the icon, matching
            // textHeight in onMeasure.
            float baseline = iconRect.bottom + gap - textPaint.getFontMetrics().ascent;
            canvas.drawText(text, centerX, baseline, textPaint);
        }
    }

    private static int blend(int from, int to, float fraction) {
        // Interpolates each ARGB channel on its own and truncates, e.g. 0x00 to 0xFF at 0.5 gives
        // 127 in that channel.
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * fraction);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * fraction);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * fraction);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
