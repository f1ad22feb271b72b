// Stand-in of the Getui push SDK 2.x (com.igexin.sdk), written from the app's calls.
package com.igexin.sdk.message;

/** The answer to a command; getAction() says which. The stand-in sends none. */
public class GTCmdMessage {

    private int action;

    public int getAction() {
        return action;
    }
}
