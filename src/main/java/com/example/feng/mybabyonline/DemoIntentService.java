package com.example.feng.mybabyonline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Receives the push messages: each one is a new notice, handed on to the screens that count them.
 */
public class DemoIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        final byte[] payload = msg.getPayload();
        if (payload != null) {
            // 新通知，未读数加一: posted on the main thread, since the listeners change views
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    RxBus.getDefault().postWithCode(Constants.NEW_NOTIFACTION, new String(payload));
                }
            });
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }
}
