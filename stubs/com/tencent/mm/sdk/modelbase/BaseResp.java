// Stand-in of the WeChat pay SDK (com.tencent.mm.sdk): billing that never pays, written from the app's calls.
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer to a request of the app: errCode 0 when done, below 0 when not.
 */
public abstract class BaseResp {

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_COMM = -1;
        public static final int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;

    public abstract int getType();
}
