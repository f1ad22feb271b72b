// Stand-in of the Getui push SDK 2.x (com.igexin.sdk), written from the app's calls.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Base of the app's push intent service: the SDK's events arrive as intents and are handed to the
 * callbacks below on the service's worker thread. This stand-in sends the client id and the pass-through messages
 * that a run hands to {@link PushManager#deliverMessage}.
 */
public abstract class GTIntentService extends IntentService {

    static final String EXTRA_ACTION = "com.igexin.sdk.action";
    static final String EXTRA_CLIENT_ID = "com.igexin.sdk.clientid";
    static final int ACTION_CLIENT_ID = 10002;
    static final int ACTION_MESSAGE = 10001;
    static final String EXTRA_PAYLOAD = "com.igexin.sdk.payload";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getIntExtra(EXTRA_ACTION, 0) == ACTION_CLIENT_ID) {
            onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
        } else if (intent != null && intent.getIntExtra(EXTRA_ACTION, 0) == ACTION_MESSAGE) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD)));
        }
    }

    /** The process id of the push service. */
    public abstract void onReceiveServicePid(Context context, int pid);

    /** The client id of this install, once it is known. */
    public abstract void onReceiveClientId(Context context, String clientid);

    /** A transparent (pass-through) message. */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    /** The push connection went on or off line. */
    public abstract void onReceiveOnlineState(Context context, boolean online);

    /** The answer to a command (e.g. set tag, bind alias). */
    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
