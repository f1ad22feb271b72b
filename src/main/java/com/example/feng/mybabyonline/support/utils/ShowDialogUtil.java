package com.example.feng.mybabyonline.support.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;

import java.util.List;

/**
 * 常用对话框：确认对话框和列表选择对话框。
 */
public class ShowDialogUtil {

    private Context context;

    public ShowDialogUtil(Context context) {
        this.context = context;
    }

    /**
     * 确认对话框："确定"回调 submitListener，"取消"或返回键关闭回调 dissmissListener。
     */
    public void showDialog(String message, final OnDialogSelectListener.OnDissmissListener dissmissListener,
                           final OnDialogSelectListener.OnSubmitListener submitListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (submitListener != null) {
                            submitListener.onSubmitListener();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dissmissListener != null) {
                            dissmissListener.onDissmissListener();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (dissmissListener != null) {
                            dissmissListener.onDissmissListener();
                        }
                    }
                })
                .show();
    }

    /**
     * 列表选择对话框（底部选项单的样式）：选中第 n 项回调 onSelectListener(n)，n 从 1 开始；
     * "取消"或返回键关闭回调 dissmissListener（可以为 null）。title 为空时不显示标题。
     */
    public void showDialog(String title, List<String> items, final OnDialogSelectListener.OnDissmissListener dissmissListener,
                           final OnDialogSelectListener.OnSelectListener selectListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (selectListener != null) {
                    selectListener.onSelectListener(which + 1);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dissmissListener != null) {
                    dissmissListener.onDissmissListener();
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dissmissListener != null) {
                    dissmissListener.onDissmissListener();
                }
            }
        }).show();
    }
}
