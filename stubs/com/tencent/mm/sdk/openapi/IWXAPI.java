// Stand-in of the WeChat pay SDK (com.tencent.mm.sdk): billing that never pays, written from the app's calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Link to the WeChat app.
 */
public interface IWXAPI {

    /** Registers the app id with WeChat; true when done. */
    boolean registerApp(String appId);

    /** Hands a payment request to WeChat; true when WeChat took it. */
    boolean sendReq(PayReq req);

    /** Reads what WeChat handed back in the intent of a wxapi entry activity and passes it on; false when none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
