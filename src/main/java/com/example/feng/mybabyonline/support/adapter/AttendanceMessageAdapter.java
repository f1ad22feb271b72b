/*
 * Reuses UserMessageAdapter unchanged, passing the Context straight to its constructor.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.content.Context;

/**
 * 考勤消息列表：与入园申请消息列表相同的一行（描述、时间、未读标记和删除按钮）。
 */
public class AttendanceMessageAdapter extends UserMessageAdapter {

    public AttendanceMessageAdapter(Context context) {
        super(context);
    }
}
