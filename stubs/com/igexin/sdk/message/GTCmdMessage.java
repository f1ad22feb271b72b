// Stand-in of the Getui push SDK 2.x (com.igexin.sdk), written from the app's calls.
package com.igexin.sdk.message;

/** The answer to a command (the app's callback takes it but reads nothing of it). The stand-in sends none. */
public class GTCmdMessage {
}
