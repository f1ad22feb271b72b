// Stand-in of JsBridge (com.github.lzyzsd.jsbridge), written from the app's calls.
package com.github.lzyzsd.jsbridge;

/**
 * The answer path of one bridge call: Java answering the page, or the page's answer to Java.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
