package com.garroto.media.util.codec;

import android.media.MediaCodec;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Wraps a VideoRender and passes every call through, except onDataStart: the player calls it
 * before each frame, and the wrapper forwards it only when the frame size changes (the first
 * frame, or a resolution switch), so the renderer reports "prepared" once per size.
 */
public class VideoRenderWrapper implements VideoRender {
    private final VideoRender mRender;
    private boolean bStarted = false;
    private int mWidth;
    private int mHeight;

    public VideoRenderWrapper(VideoRender render) {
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

    @Override
    public void setSpeed(float speed) {
        mRender.setSpeed(speed);
    }

    @Override
    public int getCurrentPosition() {
        return mRender.getCurrentPosition();
    }

    @Override
    public int getVideoHeight() {
        return mRender.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return mRender.getVideoWidth();
    }

    @Override
    public void setFixRenderTime(boolean fix) {
        mRender.setFixRenderTime(fix);
    }

    @Override
    public void setSurface(Surface surface) {
        mRender.setSurface(surface);
    }

    @Override
    public MediaCodec getMediaCodeC() {
        return mRender.getMediaCodeC();
    }

    @Override
    public void setMediaCodec(MediaCodec mediaCodec) {
        mRender.setMediaCodec(mediaCodec);
    }
}
