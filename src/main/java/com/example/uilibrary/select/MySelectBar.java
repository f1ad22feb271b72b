/*
 * Builds one equal-width TextView per string in the item array at construction, each with a click
 * listener that calls showSelect while selectEnable is true. showSelect restyles every child on
 * each call. It gives the chosen index a rounded background filled with selectColor and gives the
 * rest an outline, so the bar's look always follows the last index passed. setSelectEnable changes
 * both the flag and each child's clickability.
 */
package com.example.uilibrary.select;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.uilibrary.R;

/**
 * 单选条：一排等宽的选项（文字来自 uilib_selectItems 字符串数组），选中的一项填色；可以设成只读。
 */
public class MySelectBar extends LinearLayout {

    private static final int COLOR_NORMAL_TEXT = 0xFF999999;
    private static final int COLOR_NORMAL_BORDER = 0xFFDDDDDD;

    /**
     * Read once from XML, with the default given in the constructor, and fixed afterwards.
     */
    private final int selectColor;
    private final float density;
    private boolean selectEnable = true;
    /**
     * Holds the last index passed to showSelect; the starting -1 matches no child, so the bar
     * starts with nothing selected.
     */
    private int selected = -1;

    public MySelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.uilib_MySelectBar);
        int itemsId = a.getResourceId(R.styleable.uilib_MySelectBar_uilib_selectItems, R.array.uilib_select_default_items);
        selectColor = a.getColor(R.styleable.uilib_MySelectBar_uilib_selectColor, 0xFF4CB6F5);
        // Already in pixels: the default is 13sp converted with scaledDensity, which is why
        // setTextSize below uses COMPLEX_UNIT_PX instead of scaling again.
        float textSize = a.getDimension(R.styleable.uilib_MySelectBar_uilib_selectTextSize, 13 * getResources().getDisplayMetrics().scaledDensity);
        a.recycle();
        String[] items = getResources().getStringArray(itemsId);
        for (int i = 0; i < items.length; i++) {
            TextView option = new TextView(context);
            option.setText(items[i]);
            option.setGravity(Gravity.CENTER);
            option.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            option.setPadding(0, (int) (5 * density), 0, (int) (5 * density));
            // Width 0 with weight 1 splits the bar evenly; every option after the first gets a 6dp
            // left margin, e.g. 12px at density 2.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.leftMargin = i == 0 ? 0 : (int) (6 * density);
            // Copied into a final local so each listener keeps its own index.
            final int index = i;
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectEnable) {
                        showSelect(index);
                    }
                }
            });
            addView(option, params);
        }
        // Styles every option in the unselected state, because selected is still -1 here.
        showSelect(selected);
    }

    /**
     * 能不能由用户点选（false 只显示）。
     */
    public void setSelectEnable(boolean enable) {
        selectEnable = enable;
        // Also stops each option taking clicks at the view level; the listeners check the flag
        // again as well.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(enable);
        }
    }

    /**
     * 选中第 index 项（从 0 起）；越界则一项都不选。
     */
    public void showSelect(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView option = (TextView) getChildAt(i);
            boolean isSelected = i == index;
            // A new drawable is made per option on each call, so options never share background
            // state; corners are 4dp.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(4 * density);
            if (isSelected) {
                background.setColor(selectColor);
                option.setTextColor(0xFFFFFFFF);
            } else {
                background.setColor(0x00000000);
                // The stroke is density cut to an int but never under 1px, e.g. 1.5 gives 1px and
                // 3.0 gives 3px.
                background.setStroke((int) Math.max(1, density), COLOR_NORMAL_BORDER);
                option.setTextColor(COLOR_NORMAL_TEXT);
            }
            option.setBackgroundDrawable(background);
            // Mirrors the choice in the view's selected state, so isSelected() on a child matches
            // the styling.
            option.setSelected(isSelected);
        }
    }
}
