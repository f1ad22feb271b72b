// Stand-in of the Getui push SDK 2.x (com.igexin.sdk), written from the app's calls: no push server,
// a client id made once per install, and the pass-through messages that a run hands it.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/** Push client: makes and keeps the client id and hands it to the registered push intent service. */
public class PushManager {

    private static final String PREFS = "getui_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_PUSH_ON = "push_on";

    private static PushManager instance;

    private Class<? extends GTIntentService> intentService;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Starts push: makes the client id on the first call of this install (the push service class is not started). */
    public void initialize(Context context, Class userServiceClass) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_CLIENT_ID, null) == null) {
            String clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        Log.i("PushManager", "push initialized, client id " + prefs.getString(KEY_CLIENT_ID, null));
        deliverClientId(context);
    }

    /** The service that receives the client id (onReceiveClientId), as the SDK does after initialize. */
    @SuppressWarnings("unchecked")
    public void registerPushIntentService(Context context, Class userIntentServiceClass) {
        intentService = (Class<? extends GTIntentService>) userIntentServiceClass;
        deliverClientId(context);
    }

    /** The client id of this install, or null before the first {@link #initialize}. */
    public String getClientid(Context context) {
        return prefs(context).getString(KEY_CLIENT_ID, null);
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_ON, true);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_ON, true).apply();
    }

    /**
     * Not in the SDK: the push server's part. A run hands it a pass-through message, which goes to the registered
     * push intent service (onReceiveMessageData) as the SDK delivers one.
     */
    public void deliverMessage(Context context, String payload) {
        if (intentService == null) {
            return;
        }
        Intent intent = new Intent(context, intentService);
        intent.putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_MESSAGE);
        intent.putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        context.startService(intent);
    }

    private void deliverClientId(Context context) {
        String clientId = getClientid(context);
        if (intentService == null || clientId == null) {
            return;
        }
        Intent intent = new Intent(context, intentService);
        intent.putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_CLIENT_ID);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            Log.w("PushManager", "cannot start " + intentService.getName(), e);
        }
    }
}
