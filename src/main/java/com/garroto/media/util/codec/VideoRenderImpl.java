/*
 * Decodes an H.264 stream with a hardware MediaCodec rendering to a Surface, using the same packet
 * layout as the H.265 renderer: a 40-byte header with an unsigned timestamp at byte 4, then
 * start-code-delimited data. The decoder is created lazily, from the first packet in which getXPS
 * finds both an SPS, stored as csd-0, and a PPS, stored as csd-1. While paused, onData drops
 * incoming packets and doRender stops draining, each sleeping 20 ms per call. setSurface rebuilds
 * the decoder against a new surface with the stored format. onDataStart must run first to fix the
 * width and height.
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

public class VideoRenderImpl implements VideoRender {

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
     * Presentation time, in microseconds, of the last packet queued to the decoder.
     */
    private long mLastQueuedTimeUs = -1;
    private MediaPlayer.OnInfoListener mInfoListener;
    private MediaPlayer.OnPreparedListener mPreparedListener;
    boolean bFirstShow = false;

    /**
     * Set after the first packet is queued; doRender does nothing before that.
     */
    boolean bStartRender = false;
    private MediaFormat mediaFormat;

    public VideoRenderImpl(Surface surface, MediaPlayer.OnInfoListener InfoListener, MediaPlayer.OnPreparedListener PreparedListener) {
        this.mSurface = surface;
        mInfoListener = InfoListener;
        mPreparedListener = PreparedListener;
    }

    @Override
    public void onDataStart(int width, int height) {
        Log.i("PlayVideo_DataStart", "硬解码" + width + "," + height);
        // Non-positive sizes fall back to 1920x1080; initCodec reads these, so this must precede
        // the first onData.
        mWidth = width > 0 ? width : 1920;
        mHeight = height > 0 ? height : 1080;
        if (mPreparedListener != null)
            mPreparedListener.onPrepared(null);
    }

    private static final long fixSleepTime(
            long
                    sleepTimeUs,
            long
                    totalTimestampDifferUs,
            long
                    delayUs) {
        double
                ratio = (delayUs - totalTimestampDifferUs
                ) / (double) 1000000;

        return (long) (sleepTimeUs * Math.exp(ratio) + 0.5);
    }

    /**
     * Reads a signed int as unsigned 32-bit, e.g. -2 becomes 4294967294.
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
            // Paused packets are dropped after a 20 ms sleep, which also throttles the caller's
            // feed loop.
            if (bPause) {
                Thread.sleep(20);
                return;
            }

            long timestamp = uint2Long(data.getInt(4));
            //将byte转换为NaluUnit
            ByteBuffer realData = ByteBuffer.wrap(data.array(), 40, data.position() - 40);
            // The payload spans array offset 40 up to the caller's current position; a decoder is
            // built from it only if none exists.
            initCodec(realData);
            if (mMediaCodec == null)
                return;
            ByteBuffer[] buffers = mMediaCodec.getInputBuffers();
            int inIndex = -1;

            // Retries in 20 ms slices until an input slot frees up or the thread is interrupted.
            do {
                inIndex = mMediaCodec.dequeueInputBuffer(20 * 1000);
            } while (inIndex < 0 && !Thread.currentThread().isInterrupted());


            if (inIndex >= 0) {


                ByteBuffer buffer = buffers[inIndex];
                buffer.clear();
                buffer.put(data.array(), 40, data.position() - 40);

                // Scaled by 1000 into the microsecond presentation time, e.g. 2000 becomes
                // 2,000,000.
                timestamp = timestamp * 1000;

                mLastQueuedTimeUs = timestamp;

                mMediaCodec.queueInputBuffer(inIndex, 0, data.position() - 40, timestamp, 0);

                bStartRender = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the decoder so output goes to the new surface, relying on a decoder and mediaFormat
     * already existing from initCodec. bPause is forced true during the swap so onData and
     * doRender idle, and is then restored.
     */
    @Override
    public void setSurface(Surface mSurface) {
        this.mSurface = mSurface;
        boolean wasPaused = bPause;
        bPause = true;
        mMediaCodec.release();
        mMediaCodec = null;
        try {
            mMediaCodec = MediaCodec.createDecoderByType("video/avc");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reuses the stored format, including csd-0 and csd-1, so no new parameter sets are
        // needed.
        mMediaCodec.configure(mediaFormat, mSurface, null, 0);
        mMediaCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        mMediaCodec.start();

        bPause = wasPaused;
    }

    @Override
    public void doRender() {
        try {
            if (!bStartRender)
                return;

            // While paused, nothing is dequeued, so decoded frames stay inside the decoder until
            // play resumes.
            if (bPause || mMediaCodec == null) {
                Thread.sleep(20);
                return;
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            // Each dequeue waits up to 20 ms; the loop drains all ready frames and ends at the
            // first negative index.
            int outIndex = mMediaCodec.dequeueOutputBuffer(info, 20 * 1000);
            while (outIndex >= 0) {
                // The first frame released while not paused fires onInfo with code 3 once and
                // fixes the start of the position clock.
                if (!bFirstShow && !bPause) {
                    bFirstShow = true;
                    mFirstPresentationTimeUs = info.presentationTimeUs;
                    mInfoListener.onInfo(null, 3, 0);
                }
                mMediaCodec.releaseOutputBuffer(outIndex, bPause == false);
                mLastWallTime = SystemClock.currentThreadTimeMillis();
                mLastPresentationTimeUs = info.presentationTimeUs;
                outIndex = mMediaCodec.dequeueOutputBuffer(info, 20 * 1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onDataStop() {
        // Any failure during stop or release is swallowed and the field nulled, so the next onData
        // still rebuilds the decoder.
        try {
            if (mMediaCodec != null) {
                mMediaCodec.stop();
                mMediaCodec.release();
                mMediaCodec = null;
            }
        } catch (Exception ex) {
            mMediaCodec = null;
        }
    }

    /**
     * Copies one NAL unit into dataOut behind an extra leading 0x00, giving a four-byte start
     * code; outLen[0] holds the capacity on entry and the written length on success. Returns 0 on
     * success, -1 if no matching start code, -2 if no following 00 00 00, and -3 if the unit does
     * not fit.
     */
    private static int getXPS(byte[] data, int offset, int length,
                              byte[] dataOut, int[] outLen, int idType) {
        int pos0 = -1;
        int pos1;

        for (int i = offset; i < length - 4; ++i) {
            // A unit matches when the low four bits of the byte after 00 00 01 equal idType.
            if (0x00 == data[i] && 0x00 == data[i + 1] && 0x01 == data[i + 2]
                    && idType == (data[i + 3] & 0x0f)) {
                // 0x000001
                pos0 = i;
                break;
            }
        }

        if (-1 == pos0) {
            return -1;
        }

        pos1 = -1;
        // The end is the first 00 00 00 at least four bytes past the start, so the unit stops
        // where a following four-byte start code begins.
        for (int i = pos0 + 4; i < length - 4; ++i) {
            if (0x00 == data[i] && 0x00 == data[i + 1] && 0x00 == data[i + 2]) {
                // 0x000000 || 0x00000000
                pos1 = i;
                break;
            }
        }

        if (-1 == pos1) {
            return -2;
        }

        // Example: pos0 = 44 and pos1 = 60 copy 16 bytes and need 17 slots with the extra zero.
        if (pos1 - pos0 + 1 > outLen[0]) {
            return -3;
        }

        dataOut[0] = 0x00;
        System.arraycopy(data, pos0, dataOut, 1, pos1 - pos0);
        outLen[0] = pos1 - pos0 + 1;
        return 0;
    }

    /**
     * Builds, configures and starts the decoder only when none exists, taking the SPS and PPS from
     * this packet. Any missing unit or exception releases the partial decoder and leaves the field
     * null for the next packet to retry.
     */
    private void initCodec(ByteBuffer data) {
        if (mMediaCodec == null) {
            try {
                Log.i(TAG, "开始初始化");
                mediaFormat = MediaFormat.createVideoFormat("video/avc", mWidth, mHeight);
                mMediaCodec = MediaCodec.createDecoderByType("video/avc");
                mediaFormat.setInteger(MediaFormat.KEY_WIDTH, mWidth);
                mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, mHeight);
                mediaFormat.setInteger("push-blank-buffers-on-shutdown", 0);

                // csd-0
                byte[] dataOut = new byte[128];
                // The 128-byte scratch buffer caps each parameter set; a larger one fails with -3
                // and leaves no decoder.
                int[] outLen = new int[]{dataOut.length};
                // The wrapped buffer has position 40 and its limit at the packet end, so the
                // search covers only this packet's payload.
                int res = getXPS(data.array(), data.position(), data.limit(),
                        dataOut, outLen, 0x07);

                if (0 != res) {
                    mMediaCodec.release();
                    mMediaCodec = null;
                    return;
                }

                ByteBuffer csd_0 = ByteBuffer.allocate(outLen[0]);
                csd_0.put(dataOut, 0, outLen[0]);
                // clear resets the position to 0 so the format reads the whole buffer from the
                // start.
                csd_0.clear();
                mediaFormat.setByteBuffer("csd-0", csd_0);

                // csd-1
                outLen[0] = dataOut.length;
                // outLen was reset to full capacity just before this call, since the SPS call
                // overwrote it with the SPS length.
                res = getXPS(data.array(), data.position(), data.limit(),
                        dataOut, outLen, 0x08);
                if (0 != res) {
                    mMediaCodec.release();
                    mMediaCodec = null;
                    return;
                }

                ByteBuffer csd_1 = ByteBuffer.allocate(outLen[0]);
                csd_1.put(dataOut, 0, outLen[0]);
                csd_1.clear();
                mediaFormat.setByteBuffer("csd-1", csd_1);
                mediaFormat.setString(MediaFormat.KEY_MIME, "video/avc");
                mMediaCodec.configure(mediaFormat, mSurface, null, 0);
                // Unlike the H.265 path, scaling crops the picture to fill the surface.
                mMediaCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mMediaCodec.start();
            } catch (Exception e) {
                e.printStackTrace();
                if (mMediaCodec != null)
                    mMediaCodec.release();
                mMediaCodec = null;
                Log.i(TAG, "初始化异常");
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
    public void setSpeed(float speed) {
        this.mSpeed = speed;
    }

    @Override
    public int getCurrentPosition() {
        // Whole seconds between the first and last released frames; before any frame, both are -1
        // and the result is 0.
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
    public void setFixRenderTime(boolean fix) {
        bFixVideoRender = fix;
    }

    @Override
    public MediaCodec getMediaCodeC() {
        return mMediaCodec;
    }


    @Override
    public void setMediaCodec(MediaCodec mediaCodec) {
           // initCodec builds a decoder only while this field is null, so setting one here stops
           // that.
           this.mMediaCodec = mediaCodec;
    }
}
