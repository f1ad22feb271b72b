/*
 * Groups three nested callback interfaces for dialogs: dismiss, confirm and picking a list item.
 */
package com.example.feng.mybabyonline.support.other;

/**
 * ShowDialogUtil 对话框的回调接口。
 */
public interface OnDialogSelectListener {

    /**
     * 取消（点击取消或返回键关闭对话框）。
     */
    interface OnDissmissListener {
        void onDissmissListener();
    }

    /**
     * 确定。
     */
    interface OnSubmitListener {
        void onSubmitListener();
    }

    /**
     * 选中列表中的一项，position 从 1 开始。
     */
    interface OnSelectListener {
        void onSelectListener(int position);
    }
}
