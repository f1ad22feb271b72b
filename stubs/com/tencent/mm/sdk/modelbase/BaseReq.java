// Stand-in of the WeChat pay SDK (com.tencent.mm.sdk): billing that never pays, written from the app's calls.
package com.tencent.mm.sdk.modelbase;

/**
 * A request that WeChat hands to the app (none is ever sent here).
 */
public abstract class BaseReq {

    public abstract int getType();
}
