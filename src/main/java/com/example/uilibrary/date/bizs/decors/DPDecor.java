package com.example.uilibrary.date.bizs.decors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 日历格子的装饰：DatePicker 给 DPCManager.setDecorT 里的每一天调用 drawDecorT，子类在格子上方画标记。
 */
public class DPDecor {

    /**
     * 画在格子上方的装饰；默认不画。
     *
     * @param rect  格子顶部居中的一块区域（宽为格子的一半，高为格子的四分之一）
     * @param paint 已开抗锯齿的画笔，可随意改
     * @param date  这一天，"yyyy-M-d"
     */
    public void drawDecorT(Canvas canvas, Rect rect, Paint paint, String date) {
    }
}
