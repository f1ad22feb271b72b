// Stand-in of the Getui push SDK 2.x (com.igexin.sdk), written from the app's calls.
package com.igexin.sdk.message;

/** A pass-through message: its payload. The stand-in has no push server: a run hands it one (PushManager.deliverMessage). */
public class GTTransmitMessage {

    private byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    /** The message body as sent by the app server. */
    public byte[] getPayload() {
        return payload;
    }
}
