// Stand-in of JsBridge (com.github.lzyzsd.jsbridge), written from the app's calls.
package com.github.lzyzsd.jsbridge;

/**
 * A Java handler that the page calls by name: it gets the page's data and may answer through function.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
