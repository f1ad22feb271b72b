/*
 * Callback that PromptDialog invokes after it removes a showing prompt.
 */
package com.example.uilibrary.dialog;

/**
 * PromptDialog 被关掉时的回调。
 */
public interface OnDialogDissmissListener {

    void onDissmissListener();
}
