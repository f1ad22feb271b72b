package com.garroto.media.util.codec;

import java.nio.ByteBuffer;

/**
 * Wraps an AudioRender and passes every call through, except onDataStart, which the player calls
 * before each frame: it is forwarded only when its arguments change.
 */
public class AudioRenderWrapper implements AudioRender {
    private final AudioRender mRender;
    private boolean bStarted = false;
    private int mWidth;
    private int mHeight;

    public AudioRenderWrapper(AudioRender render) {
        mRender = render;
    }

    @Override
    public void onDataStart(int width, int height) {
        if (!bStarted || width != mWidth || height != mHeight) {
            bStarted = true;
            mWidth = width;
            mHeight = height;
            mRender.onDataStart(width, height);
        }
    }

    @Override
    public void onData(ByteBuffer data) {
        mRender.onData(data);
    }

    @Override
    public void doRender() {
        mRender.doRender();
    }

    @Override
    public void onDataStop() {
        bStarted = false;
        mRender.onDataStop();
    }

    @Override
    public void play() {
        mRender.play();
    }

    @Override
    public void pause() {
        mRender.pause();
    }
}
