package com.garroto.media.util.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.garroto.media.MediaPlayer;

import java.nio.ByteBuffer;

/**
 * Software video renderer, used when hardware decoding is off: decodes H.264 or H.265 (frame
 * header byte 28 == 6) with the platform's software decoder (OMX.google / c2.android) onto the
 * surface. The parameter sets go to the decoder in-band with the first key frame; the size is the
 * one given by onDataStart (1920x1080 when the header has none).
 */
public class SWVideoRenderImpl implements VideoRender {
    private static final String TAG = "SWVideoRenderImpl";
    private static final int HEADER_LENGTH = 40;

    private MediaCodec mMediaCodec;
    private Surface mSurface;
    private int mWidth = 1920;
    private int mHeight = 1080;
    private volatile boolean bPause = false;
    private boolean bFailed = false;
    private boolean bFirstShow = false;
    private long mFirstPresentationTimeUs = -1;
    private long mLastPresentationTimeUs = -1;

    private MediaPlayer.OnInfoListener mInfoListener;
    private MediaPlayer.OnPreparedListener mPreparedListener;
    private MediaPlayer.OnErrorListener mErrorListener;

    public SWVideoRenderImpl(Surface surface, MediaPlayer.OnInfoListener infoListener,
                             MediaPlayer.OnPreparedListener preparedListener,
                             MediaPlayer.OnErrorListener errorListener) {
        mSurface = surface;
        mInfoListener = infoListener;
        mPreparedListener = preparedListener;
        mErrorListener = errorListener;
    }

    @Override
    public void onDataStart(int width, int height) {
        if (width > 0 && height > 0) {
            mWidth = width;
            mHeight = height;
        }
        if (mPreparedListener != null) {
            mPreparedListener.onPrepared(null);
        }
    }

    private static long uint2Long(int s) {
        return s & 0xFFFFFFFFL;
    }

    /**
     * Runs on the receive thread. A decoder that cannot be made is reported once to the error
     * listener (from this thread, never from the render thread, which the listener waits for).
     */
    @Override
    public void onData(ByteBuffer data) {
        if (bFailed || data.position() <= HEADER_LENGTH) {
            return;
        }
        boolean creating = false;
        try {
            if (bPause) {
                Thread.sleep(20);
                return;
            }
            if (mMediaCodec == null) {
                creating = true;
                String mime = data.get(28) == 6 ? "video/hevc" : "video/avc";
                MediaCodec codec = createSoftwareDecoder(mime);
                try {
                    codec.configure(MediaFormat.createVideoFormat(mime, mWidth, mHeight), mSurface, null, 0);
                    codec.start();
                } catch (Exception e) {
                    codec.release();
                    throw e;
                }
                mMediaCodec = codec;
                creating = false;
            }
            long timestampUs = uint2Long(data.getInt(4)) * 1000;
            int length = data.position() - HEADER_LENGTH;
            int inIndex;
            do {
                inIndex = mMediaCodec.dequeueInputBuffer(20 * 1000);
            } while (inIndex < 0 && !Thread.currentThread().isInterrupted());
            if (inIndex >= 0) {
                ByteBuffer buffer = mMediaCodec.getInputBuffers()[inIndex];
                buffer.clear();
                buffer.put(data.array(), HEADER_LENGTH, length);
                mMediaCodec.queueInputBuffer(inIndex, 0, length, timestampUs, 0);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            Log.e(TAG, "onData: " + e);
            if (creating) {
                bFailed = true;
                if (mErrorListener != null) {
                    mErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_IO, 0);
                }
            }
        }
    }

    /**
     * The first software decoder of the platform for mime, or the default decoder when there is
     * none.
     */
    private static MediaCodec createSoftwareDecoder(String mime) throws Exception {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                continue;
            }
            String name = info.getName();
            if (!name.startsWith("OMX.google.") && !name.startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return MediaCodec.createByCodecName(name);
                }
            }
        }
        return MediaCodec.createDecoderByType(mime);
    }

    @Override
    public void doRender() {
        MediaCodec codec = mMediaCodec;
        try {
            if (codec == null || bPause) {
                Thread.sleep(10);
                return;
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outIndex = codec.dequeueOutputBuffer(info, 20 * 1000);
            while (outIndex >= 0) {
                if (!bFirstShow) {
                    bFirstShow = true;
                    mFirstPresentationTimeUs = info.presentationTimeUs;
                    if (mInfoListener != null) {
                        mInfoListener.onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
                codec.releaseOutputBuffer(outIndex, !bPause);
                mLastPresentationTimeUs = info.presentationTimeUs;
                outIndex = codec.dequeueOutputBuffer(info, 20 * 1000);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            Log.e(TAG, "doRender: " + e);
        }
    }

    @Override
    public void onDataStop() {
        MediaCodec codec = mMediaCodec;
        mMediaCodec = null;
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                Log.e(TAG, "onDataStop: " + e);
            }
            codec.release();
        }
    }

    @Override
    public void play() {
        bPause = false;
    }

    @Override
    public void pause() {
        bPause = true;
    }

    @Override
    public void setSpeed(float speed) {
        // frames are shown as they are decoded: the speed changes nothing here
    }

    @Override
    public int getCurrentPosition() {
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
        // frames are shown as they are decoded: there is no render time to fix
    }

    /**
     * The decoder draws onto the new surface from the next frame on (it is made again there).
     */
    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        onDataStop();
    }

    @Override
    public MediaCodec getMediaCodeC() {
        return mMediaCodec;
    }

    @Override
    public void setMediaCodec(MediaCodec mediaCodec) {
        mMediaCodec = mediaCodec;
    }
}
