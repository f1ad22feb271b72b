/*
 * Copies the samples of each received frame, without its header, into a bounded queue on the
 * receive thread. The audio thread takes one frame per doRender call and writes it to an
 * AudioTrack that is made on the first frame. Pausing drops the queued frames and pauses the
 * track. onDataStop clears the queue and releases the track, so the next frame builds a fresh one.
 */
package com.garroto.media.util.codec;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays the stream's audio frames with an AudioTrack. A frame is a 36-byte header followed by the
 * samples, taken as 16-bit PCM, 8 kHz, mono (the same raw PCM the player sends for talk-back).
 */
public class AudioRenderImpl implements AudioRender {
    private static final String TAG = "AudioRenderImpl";
    //音频帧头长度
    private static final int HEADER_LENGTH = 36;
    private static final int SAMPLE_RATE = 8000;
    //最多缓存的帧数，超出时丢弃最早的帧
    private static final int MAX_FRAMES = 50;

    private final LinkedBlockingQueue<byte[]> mFrames = new LinkedBlockingQueue<>();
    private volatile AudioTrack mAudioTrack;
    private volatile boolean bPause = false;

    @Override
    public void onDataStart(int width, int height) {
    }

    @Override
    public void onData(ByteBuffer data) {
        // Frame bytes run from 0 to position(). A frame no longer than the header has no samples
        // and is dropped, and so is every frame while paused.
        int length = data.position() - HEADER_LENGTH;
        if (bPause || length <= 0) {
            return;
        }
        byte[] pcm = new byte[length];
        // Absolute gets copy the samples without moving the buffer's position.
        for (int i = 0; i < length; i++) {
            pcm[i] = data.get(HEADER_LENGTH + i);
        }
        // Drops the oldest frames until there is room, so a slow audio thread falls behind by at
        // most 50 frames instead of the queue growing.
        while (mFrames.size() >= MAX_FRAMES) {
            mFrames.poll();
        }
        mFrames.offer(pcm);
    }

    @Override
    public void doRender() {
        byte[] pcm;
        try {
            // The 20 ms timeout lets the render loop return regularly even when no audio arrives.
            pcm = mFrames.poll(20, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // release() interrupts the audio thread to end its loop.
            return;
        }
        if (pcm == null || bPause) {
            return;
        }
        try {
            if (mAudioTrack == null) {
                int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                // The buffer is twice the larger of the platform minimum and the first frame's
                // length, so that first frame fits.
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        Math.max(minSize, pcm.length) * 2, AudioTrack.MODE_STREAM);
                mAudioTrack.play();
            }
            mAudioTrack.write(pcm, 0, pcm.length);
        } catch (Exception e) {
            Log.e(TAG, "doRender: " + e);
        }
    }

    @Override
    public void onDataStop() {
        // Clearing first keeps stale frames from playing into a track created for the next stream.
        mFrames.clear();
        if (mAudioTrack != null) {
            try {
                mAudioTrack.stop();
            } catch (Exception e) {
                Log.e(TAG, "onDataStop: " + e);
            }
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    @Override
    public void play() {
        bPause = false;
        if (mAudioTrack != null) {
            mAudioTrack.play();
        }
    }

    @Override
    public void pause() {
        bPause = true;
        mFrames.clear();
        if (mAudioTrack != null) {
            mAudioTrack.pause();
        }
    }
}
