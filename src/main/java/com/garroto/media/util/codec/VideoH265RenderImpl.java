/*
 * Decodes an H.265 stream with a hardware MediaCodec that draws onto the Surface given at
 * construction. Each packet reaching onData has a 40-byte header, with an unsigned 32-bit
 * timestamp at byte 4, followed by start-code-delimited NAL units. The decoder is built lazily,
 * from the first packet whose leading bytes hold a VPS, an SPS and a PPS; these become csd-0.
 * onDataStart must run first, because it sets the width and height used for the format. doRender
 * is called separately: it drains decoded frames to the surface, fires a one-time first-frame info
 * event, and records presentation times that getCurrentPosition turns into seconds.
 */
package com.garroto.media.util.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.garroto.media.MediaPlayer;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoH265RenderImpl implements VideoRender {
    private static final String TAG = VideoRenderImpl.class.getName();
    private MediaCodec mMediaCodec;
    private Surface mSurface;
    private int mWidth, mHeight;
    private boolean bPause = false;
    private MediaPlayer.OnProgressListener mProgressListener;
    private boolean bFixVideoRender = false;

    private float mSpeed = 1.0f;
    // Presentation time of the first rendered frame.
    private long mFirstPresentationTimeUs = -1;
    // Presentation time of the last rendered frame.
    private long mLastPresentationTimeUs = -1;
    // Thread time when the last frame was rendered.
    private long mLastWallTime = -1;

    /**
     * Presentation time, in microseconds, of the last packet handed to the decoder.
     */
    private long mLastQueuedTimeUs = -1;
    private MediaPlayer.OnInfoListener mInfoListener;
    private MediaPlayer.OnPreparedListener mPreparedListener;
    /**
     * Set once the first decoded frame is released while not paused; it guards the single
     * first-frame info event.
     */
    boolean bFirstShow = false;

    /**
     * Becomes true after the first packet is queued; until then doRender returns at once, since
     * the decoder may not exist yet.
     */
    boolean bStartRender = false;
    private MediaFormat mediaFormat;

    /**
     * HEVC NAL unit type values, compared against bits 1 to 6 of the first header byte after a
     * start code.
     */
    private static final int NAL_VPS = 32;
    private static final int NAL_SPS = 33;
    private static final int NAL_PPS = 34;

    public VideoH265RenderImpl(Surface surface, MediaPlayer.OnInfoListener InfoListener, MediaPlayer.OnPreparedListener PreparedListener) {
        this.mSurface = surface;
        mInfoListener = InfoListener;
        mPreparedListener = PreparedListener;
    }

    @Override
    public void setMediaCodec(MediaCodec mediaCodec) {
        this.mMediaCodec = mediaCodec;
    }

    @Override
    public void onDataStart(int width, int height) {
        Log.i("PlayVideo_DataStart", "硬解码265:" + width + "," + height);
        // Non-positive sizes fall back to 1920x1080. These values size the decoder format, so this
        // must run before the first onData builds the codec.
        mWidth = width > 0 ? width : 1920;
        mHeight = height > 0 ? height : 1080;
        if (mPreparedListener != null)
            mPreparedListener.onPrepared(null);
    }

    /**
     * Reads a signed int as an unsigned 32-bit value: for example, -1 becomes 4294967296 - 1 =
     * 4294967295, while non-negative values pass through unchanged.
     */
    private static long uint2Long(int s) {
        long l = s;
        if (l < 0)
            l = 4294967296L + s;
        return l;

    }

    @Override
    public void onData(ByteBuffer data) {
        try {
            // The timestamp is the unsigned 32-bit value at byte 4 of the header, read in the
            // buffer's byte order.
            long timestamp = uint2Long(data.getInt(4));
            //将byte转换为NaluUnit
            ByteBuffer realData = ByteBuffer.wrap(data.array(), 40, data.position() - 40);
            // The payload runs from array offset 40 up to the caller's current position, so
            // data.position() must mark the end of the packet; initCodec acts only while no
            // decoder exists.
            initCodec(realData);
            // No decoder means the parameter sets were not found in this packet, so the packet is
            // dropped and the next one retries.
            if (mMediaCodec == null)
                return;
            ByteBuffer[] buffers = mMediaCodec.getInputBuffers();
            int inIndex = -1;
            // Waits in 20 ms slices until the decoder frees an input slot; only an interrupt of
            // the calling thread ends the wait without one.
            do {
                inIndex = mMediaCodec.dequeueInputBuffer(20 * 1000);
            } while (inIndex < 0 && !Thread.currentThread().isInterrupted());
            if (inIndex >= 0) {
                ByteBuffer buffer = buffers[inIndex];
                buffer.clear();
                buffer.put(data.array(), 40, data.position() - 40);
                // The header timestamp is scaled by 1000 to fill the microsecond presentation
                // time, e.g. 1500 becomes 1,500,000.
                mLastQueuedTimeUs = timestamp * 1000;
                mMediaCodec.queueInputBuffer(inIndex, 0, data.position() - 40, mLastQueuedTimeUs, 0);
                bStartRender = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            android.util.Log.i("videoRendel_Exception", ex.toString());
        }
    }

    @Override
    public void doRender() {
        try {
            if (!bStartRender)
                return;

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            // Each dequeue waits up to 20 ms. The loop drains every frame already decoded and
            // stops at the first negative index, which also covers format or buffer change
            // notices.
            int outIndex = mMediaCodec.dequeueOutputBuffer(info, 20 * 1000);
            while (outIndex >= 0) {
                // The first frame seen while not paused triggers onInfo with code 3 exactly once
                // and anchors the position clock.
                if (!bFirstShow && !bPause) {
                    bFirstShow = true;
                    mFirstPresentationTimeUs = info.presentationTimeUs;
                    mInfoListener.onInfo(null, 3, 0);
                }
                // While paused, frames are still drained but released without being drawn, so they
                // are discarded rather than held.
                mMediaCodec.releaseOutputBuffer(outIndex, bPause == false);
                mLastWallTime = SystemClock.currentThreadTimeMillis();
                mLastPresentationTimeUs = info.presentationTimeUs;
                outIndex = mMediaCodec.dequeueOutputBuffer(info, 20 * 1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i(TAG, "");
        }

    }

    @Override
    public void onDataStop() {
        // Nulling the field lets the next onData build a fresh decoder through initCodec.
        if (mMediaCodec != null) {
            mMediaCodec.stop();
            mMediaCodec.release();
            mMediaCodec = null;
        }
    }

    /**
     * Builds and starts the decoder only when none exists. If the parameter sets are not found,
     * the newly created decoder is released and the field reset, so a later packet can try again.
     */
    private void initCodec(ByteBuffer data) {
        if (mMediaCodec == null) {
            try {
                mediaFormat = MediaFormat.createVideoFormat("video/hevc", mWidth, mHeight);
                mMediaCodec = MediaCodec.createDecoderByType("video/hevc");
                mediaFormat.setInteger(MediaFormat.KEY_WIDTH, mWidth);
                mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, mHeight);
                mediaFormat.setInteger("push-blank-buffers-on-shutdown", 0);

                // The search covers backing-array indexes 40 up to at most 200, so the parameter
                // sets must sit near the start of the payload.
                byte[] m_info = getvps_sps_pps(data.array(), 40, Math.min(data.array().length, 200));

                if(m_info == null) {
                    mMediaCodec.release();
                    mMediaCodec = null;
                    return;
                }
                // The whole span from the VPS through the PPS, start codes included, goes into
                // csd-0 as one buffer.
                ByteBuffer csd_0 = ByteBuffer.wrap(m_info);
                mediaFormat.setByteBuffer("csd-0", csd_0);

                mediaFormat.setInteger(MediaFormat.KEY_WIDTH, mWidth);
                mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, mHeight);
                mediaFormat.setString(MediaFormat.KEY_MIME, "video/hevc");
                mMediaCodec.configure(mediaFormat, mSurface, null, 0);
                mMediaCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                mMediaCodec.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void pause() {
        bPause = true;
    }

    @Override
    public void play() {
        bPause = false;
    }

    @Override
    public void setSurface(Surface mSurface) {

    }

    @Override
    public int getCurrentPosition() {
        // Whole seconds between the first and last released frames, e.g. (5,500,000 - 1,000,000) /
        // 1,000,000 = 4. With no frame yet, both are -1 and the result is 0.
        return (int) ((mLastPresentationTimeUs - mFirstPresentationTimeUs) / 1000000);
    }

    @Override
    public int getVideoHeight() {
        return mHeight;
    }

    @Override
    public int getVideoWidth() {
        return mWidth;
    }
    @Override
    public MediaCodec getMediaCodeC() {
        return mMediaCodec;
    }

    @Override
    public void setSpeed(float speed) {
        this.mSpeed = speed;
    }

    @Override
    public void setFixRenderTime(boolean fix) {
        bFixVideoRender = fix;
    }


    /**
     * Returns the bytes from the VPS start code up to the next start code after the PPS, or null
     * when any of the three units or that end is missing. len is an end index into bval, not a
     * count.
     */
    private static byte[] getvps_sps_pps(byte[] bval, int offset, int len) {
        // vs marks the VPS start, ps the SPS start, r1 and dp the PPS start, and r2 the end of the
        // span; dvs is where the SPS search begins.
        int vs = -1, dvs = -1, ps = -1, dp = -1, r1 = -1, r2 = -1;
        // The loop body runs once; it only groups the three searches ahead of the null check.
        do {
            // VPS
            if (-1 == vs) {
                for (int i = offset; i < len - 4; i++) {
                    if (0 == bval[i + 0] && 0 == bval[i + 1]
                            && 1 == bval[i + 2]) {
                        byte b0 = bval[i + 3];
                        byte nal_unit_type;
                        // The type is bits 1 to 6 of the first NAL header byte; for example, 0x40
                        // shifts to 0x20, which is 32, a VPS.
                        nal_unit_type = (byte) ((b0 >> 1) & 0x3f);

                        if (NAL_VPS == nal_unit_type) {
                            // A zero byte before 00 00 01 means a four-byte start code, so the
                            // unit is taken to begin one byte earlier.
                            if (0 == bval[i - 1]) {
                                dvs = vs = i - 1;
                                // VPS found at i-1
                            } else {
                                dvs = vs = i;
                                // VPS found at i
                            }
                            break;
                        }
                    }
                }
            }

            if (-1 == ps && -1 != vs) {
                // The SPS search starts at the VPS position, so an SPS is accepted only at or
                // after the VPS.
                for (int i = dvs; i < len - 4; i++) {
                    if (0 == bval[i + 0] && 0 == bval[i + 1]
                            && 1 == bval[i + 2]) {
                        byte b0 = bval[i + 3];
                        byte nal_unit_type;
                        nal_unit_type = (byte) ((b0 >> 1) & 0x3f);
                        // SPS found
                        if (NAL_SPS == nal_unit_type) {
                            if (0 == bval[i - 1]) {
                                // SPS found at i-1
                                dvs = ps = i - 1;
                            } else {
                                // SPS found at i
                                dvs = ps = i;
                            }
                            break;
                        }
                    }
                }
            }

            if (-1 == r1 && -1 != ps) {
                // The PPS search likewise starts at the SPS position, keeping the three units in
                // order.
                for (int i = ps; i < len - 4; i++) {
                    if (0 == bval[i + 0] && 0 == bval[i + 1]
                            && 1 == bval[i + 2]) {
                        byte b0 = bval[i + 3];
                        byte nal_unit_type;
                        nal_unit_type = (byte) ((b0 >> 1) & 0x3f);
                        // PPS found
                        if (NAL_PPS == nal_unit_type) {
                            if (0 == bval[i - 1]) {
                                // PPS found at i-1
                                dp = r1 = i - 1;
                            } else {
                                // PPS found at i
                                dp = r1 = i;
                            }
                            break;
                        }
                    }
                }
            }
            if (-1 == vs || -1 == ps || -1 == r1)
                return null;
            break;
        } while (true);
        // End of the parameter sets: next start code from the PPS position
        for (int i = dp + 4; i < len - 4; i++) {
            if (0 == bval[i + 0] && 0 == bval[i + 1] && 1 == bval[i + 2]) {
                r2 = i;
                if (0 == bval[i - 1]) {
                    r2 = i - 1;
                }
                break;
            }
        }
        // The slice starts at vs, so a four-byte VPS start code is kept, and the copied length is
        // r2 - vs.
        if (-1 == r2 || r2 < vs)
            return null;
        byte[] hval = new byte[r2 - vs];
        System.arraycopy(bval, vs, hval, 0, hval.length);
        return hval;
    }
}
