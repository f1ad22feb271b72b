// Stand-in of the WeChat pay SDK (com.tencent.mm.sdk): billing that never pays, written from the app's calls.
package com.tencent.mm.sdk.constants;

/**
 * Types of the requests and answers.
 */
public class ConstantsAPI {

    public static final int COMMAND_PAY_BY_WX = 5;
}
