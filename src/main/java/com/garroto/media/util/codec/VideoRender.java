package com.garroto.media.util.codec;

import android.media.MediaCodec;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * A video renderer of the player: it gets the received frames (40-byte header, then the coded
 * picture) on the receive thread and decodes and shows them on the player thread's doRender().
 */
public interface VideoRender {
    /**
     * Before each frame: the width and height from the frame header.
     */
    void onDataStart(int width, int height);

    /**
     * One frame, from index 0 to position() of the buffer; the buffer is reused after the call.
     */
    void onData(ByteBuffer data);

    /**
     * Called in a loop by the player's video thread: renders what has been decoded.
     */
    void doRender();

    /**
     * The stream has ended: releases the decoder.
     */
    void onDataStop();

    void play();

    void pause();

    void setSpeed(float speed);

    /**
     * Seconds played since the first rendered frame.
     */
    int getCurrentPosition();

    int getVideoHeight();

    int getVideoWidth();

    void setFixRenderTime(boolean fix);

    void setSurface(Surface surface);

    MediaCodec getMediaCodeC();

    void setMediaCodec(MediaCodec mediaCodec);
}
