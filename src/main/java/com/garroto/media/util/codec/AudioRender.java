package com.garroto.media.util.codec;

import java.nio.ByteBuffer;

/**
 * An audio renderer of the player: it gets the received audio frames on the receive thread and
 * plays them on the player's audio thread, which calls doRender() in a loop.
 */
public interface AudioRender {
    /**
     * Before each frame (the player passes 0, 0).
     */
    void onDataStart(int width, int height);

    /**
     * One frame, from index 0 to position() of the buffer; the buffer is reused after the call.
     */
    void onData(ByteBuffer data);

    /**
     * Plays what has been received; waits a little when there is nothing.
     */
    void doRender();

    /**
     * The stream has ended: releases the audio output.
     */
    void onDataStop();

    void play();

    void pause();
}
