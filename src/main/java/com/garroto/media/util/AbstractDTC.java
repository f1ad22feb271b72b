/*
 * Runs a native DTC connection on its own thread: create opens a handle, then run polls the
 * connection until it is up, receives frames into a growing buffer for onRead and calls onWrite as
 * the read and write flags allow, and finally closes the handle and calls onPostExecute. The
 * status field is the state shared between run and callers, moving from UnInit through
 * GetConnectStatus and Run to Close. Info and error events are posted to a Handler and reach the
 * registered listeners on its looper. close stops the loop and waits for run to finish.
 */
package com.garroto.media.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.regex.Pattern;

public abstract class AbstractDTC extends Thread {
    public static final int DTC_ERROR_UNKNOWN = 1;
    public static final int DTC_INFO_BUFFERING_START = 701;
    public static final int DTC_INFO_BUFFERING_END = 702;
    public static final int DTC_INFO_WRITTING_START = 703;
    public static final int DTC_INFO_BUFFERING_isrecord = 707;

    /**
     * Bit flags for mFlag: READ is 4 and WRITE is 2, so both together give 6.
     */
    public static final int DTC_FLAG_READ = 1<<2;
    public static final int DTC_FLAG_WRITE = 1<<1;

    private static final String TAG = "AbstractDTC";
    /**
     * Message what codes used only between run and EventHandler; the public codes above travel in
     * arg1 and the native result in arg2.
     */
    private static final int DTC_ERROR = 100;
    private static final int DTC_INFO = 200;
    public class DTCParam {
        public DTCParam(){}
        public DTCParam(String addr, int port, String token, String data){
            mData = data;
            mToken = token;
            mPort = port;
            mAddr = addr;
        }
        public String mData;
        public String mToken;
        public int mPort;
        public String mAddr;
    }

    public interface OnErrorListener {
        void onError(AbstractDTC pTsMediaMuxer, int ierrno, int errdetail);
    }

    public interface OnInfoListener {
        void onInfo(AbstractDTC pTsMediaMuxer,int ierrno, int errdetail);
    }

    private OnErrorListener mErrorListener = null;
    private OnInfoListener mInfoListener = null;
    private EventHandler mEventHandler = null;

    /**
     * Volatile because close sets it from another thread while run reads it.
     */
    private volatile boolean bExit = false;
    /**
     * bReadOnce and bWriteOnce make the buffering-start and writing-start events fire at most once
     * per object.
     */
    private boolean bReadOnce = true;
    private boolean bWriteOnce = true;
    protected volatile DTCStatus mStatus = DTCStatus.UnInit;
    private int mDTCHandle = 0;
    protected int mFlag = 0;
    /**
     * Set by subclasses through setWriteFinish; decides whether a negative receive result is
     * reported as buffering end or as an error.
     */
    private boolean bWriteFinish = false;
    /**
     * close waits on this; run signals it last, in its finally block.
     */
    public SyncOperation mSync = new SyncOperation();
    private boolean isrecord = false;

    public AbstractDTC() {
        super("AbstractDTC");

        Looper looper;
        // Listeners run on the constructing thread when it has a looper, otherwise on the main
        // thread.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    public enum DTCStatus {
        UnInit,
        Create,
        GetConnectStatus,
        Run,
        Close;
    }

    private class EventHandler extends Handler {
        private AbstractDTC mDTCPlayer;

        public EventHandler(AbstractDTC dtcPlayer, Looper looper) {
            super(looper);
            mDTCPlayer = dtcPlayer;
        }


        @Override
        public void handleMessage(Message msg) {
            // Listeners are read at delivery time, so events still queued after close cleared them
            // are dropped.
            switch (msg.what) {
                case DTC_INFO: {
                    if (mInfoListener != null) {
                        mInfoListener.onInfo(mDTCPlayer, msg.arg1, msg.arg2);
                    }
                    break;
                }
                case DTC_ERROR: {
                    if (mErrorListener != null) {
                        mErrorListener.onError(mDTCPlayer, msg.arg1, msg.arg2);
                    }
                    break;
                }
                default:
                    break;
            }
            return;
        }
    }

    protected int onPreExecute() throws Exception {
        return 0;
    }

    /**
     * Accepts four dot-separated parts, each 0 to 255 without leading zeros or a single *; a part
     * of 256 or 07 fails.
     */
    private boolean checkIP(String ip) {
        Pattern pattern = Pattern.compile("^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$");
        return pattern.matcher(ip).matches();
    }

    protected int create(DTCParam param) {
        if(mStatus == DTCStatus.Close) {
            return -1;
        }

        int handle = 0;
        // The short cast keeps the low 16 bits, so port 65535 reaches the native call as -1.
        if ( checkIP(param.mAddr) && param.mPort>=0 && param.mPort <=65535 && !TextUtils.isEmpty(param.mToken)){
            handle = DTC.Create(param.mAddr, (short) param.mPort, param.mToken, param.mData);
        }

        // Always returns 0; callers learn of failure only through the status becoming Close, which
        // makes run stop.
        if (0 != handle) {
            mDTCHandle = handle;
            mStatus = DTCStatus.GetConnectStatus;
        } else {
            mDTCHandle = 0;
            mStatus = DTCStatus.Close;
        }
        return 0;
    }

    public class FrameInfo {
        public int mFrameNO;
        public int mFramelen;
        public int mFrametype;
        public boolean bKeyframe;
    }

    protected void onRead(ByteBuffer binFrame, FrameInfo frameInfo) {
    }

    protected void onWrite() throws IOException, InterruptedException{
    }

    public void setDTCisrecord(boolean b) {

    }

    /**
     * Replaces the whole mask, while clearDTCFlag clears bits: setting 6 then clearing WRITE
     * leaves 4, read only.
     */
    public void setDTCFlag(int flag){
        mFlag = flag;
    }
    public void clearDTCFlag(int flag){
        mFlag &= ~flag;
    }

    protected void setWriteFinish(boolean bFinish)
    {
        bWriteFinish = bFinish;
    }

    /**
     * One-element arrays serve as out-parameters for the native receive and are reused every call.
     */
    private int[] mFramelen = {0};
    private int[] mFrametype = {0};
    private int[] mKeyFrame = {0};
    private short[] mFrameNO = {0};

    @Override
    public void run() {
        super.run();

        int nError = -1;

        ByteBuffer frame = null;
        FrameInfo frameInfo = new FrameInfo();

        try {
            // Starts with a 1 MiB receive buffer; it only ever grows.
            frame = ByteBuffer.allocate(1048576);

            nError = onPreExecute();
            // A nonzero result becomes an exception caught below, so onPreExecute returning 5
            // gives an error event with 5 in arg2.
            if (0 != nError) {
                throw new RuntimeException("onPreExecute have a problem");
            }

            while (!bExit) {
                if (mStatus == DTCStatus.GetConnectStatus) {
                    nError = DTC.GetConnectStatus(mDTCHandle);

                    // Negative ends the session, zero enters Run with nError left at 0, positive
                    // keeps polling every 10 ms.
                    if (0 > nError) {
                        mStatus = DTCStatus.Close;
                    } else if (0 == nError) {
                        mStatus = DTCStatus.Run;
                    } else {
                        Thread.sleep(10);
                        continue;
                    }
                } else if (mStatus == DTCStatus.Run) {
                    // A positive result from the previous pass, such as 1 or 2, is reset so the
                    // next pass reads again.
                    if (0 < nError) {
                        nError = 0;
                    }
                    if (0 == nError) {
                        if ((mFlag & DTC_FLAG_READ) == DTC_FLAG_READ ) {
                            frame.clear();
                            // Tells the native call how much room the buffer has.
                            mFramelen[0] = frame.remaining();
                            nError = DTC.RecvFrame(mDTCHandle, frame.array(), mFramelen, mFrametype, mKeyFrame, mFrameNO);
                            if (2 == nError) {//buffer size is not enough
                                // Grows to twice the length reported back, so a report of
                                // 2,000,000 bytes gives a 4,000,000-byte buffer used from the next
                                // pass on.
                                frame = ByteBuffer.allocate(mFramelen[0] * 2);
                                mFramelen[0] = mFramelen[0] * 2;
                                mFrametype[0] = 0;
                                mKeyFrame[0] = 0;
                                mFrameNO[0] = 0;
                            } else if (0 == nError) {//a whole frame was received into the buffer
                                frameInfo.bKeyframe = true;
                                frameInfo.mFramelen = mFramelen[0];
                                frameInfo.mFrameNO = mFrameNO[0];
                                frameInfo.mFrametype = mFrametype[0];
                                frameInfo.bKeyframe = mKeyFrame[0] == 1 ? true : false;
                                if (bReadOnce) {
                                    bReadOnce = false;
                                    Message msg = mEventHandler.obtainMessage(DTC_INFO, DTC_INFO_BUFFERING_START, 0);
                                    mEventHandler.sendMessage(msg);
                                }
                                // Position marks the frame end while the limit stays at capacity,
                                // so flip() yields exactly the frame bytes.
                                frame.position(frameInfo.mFramelen);
                                onRead(frame, frameInfo);
                            } else if (1 == nError) {
                            } else if (3 == nError) {
                                // Result 3 posts buffering end with 3 in arg2 and ends the
                                // session; result 1 only leaves nError set for the next pass.
                                Message msg = mEventHandler.obtainMessage(DTC_INFO, DTC_INFO_BUFFERING_END, nError);
                                mEventHandler.sendMessage(msg);
                                mStatus = DTCStatus.Close;
                            }
                        }

                        // Runs in the same pass after the read, whatever the read returned.
                        if ((mFlag & DTC_FLAG_WRITE) == DTC_FLAG_WRITE) {
                            if (bWriteOnce)
                            {
                                bWriteOnce = false;
                                Message msg = mEventHandler.obtainMessage(DTC_INFO, DTC_INFO_WRITTING_START, 0);
                                mEventHandler.sendMessage(msg);
                            }
                            onWrite();
                        }
                    } else if (0 > nError) {
                        mStatus = DTCStatus.Close;
                        Message msg;
                        // A negative result, set only by a receive, counts as normal end once the
                        // subclass marked writing finished.
                        if (bWriteFinish) {
                            msg = mEventHandler.obtainMessage(DTC_INFO, DTC_INFO_BUFFERING_END, nError);
                        } else {
                            msg = mEventHandler.obtainMessage(DTC_ERROR, DTC_ERROR_UNKNOWN, nError);
                        }
                        mEventHandler.sendMessage(msg);
                    } else if (1 == nError) {
                        Thread.sleep(10);
                    }
                } else if (mStatus == DTCStatus.Close) {
                    break;
                } else if (mStatus == DTCStatus.UnInit) {
                    // Reaching the loop in UnInit means create never ran, which is reported as an
                    // unknown error.
                    mStatus = DTCStatus.Close;
                    Message msg = mEventHandler.obtainMessage(DTC_ERROR, DTC_ERROR_UNKNOWN, nError);
                    mEventHandler.sendMessage(msg);
                    break;
                }
            }
        } catch (InterruptedException e) {
            Log.d(TAG,Log.getStackTraceString(e));
        } catch (Exception e0) {
            Message msg = mEventHandler.obtainMessage(DTC_ERROR, DTC_ERROR_UNKNOWN, nError);
            mEventHandler.sendMessage(msg);
            Log.d(TAG,Log.getStackTraceString(e0));
        } finally {
            // Runs on every exit path: the handle is closed before onPostExecute, and mSync is
            // signalled last so close returns only after cleanup.
            mStatus = DTCStatus.Close;
            if (0 != mDTCHandle) {
                DTC.Close(mDTCHandle);
            }
            try {
                onPostExecute();
            } catch (Exception e) {
                Log.d(TAG,Log.getStackTraceString(e));
            }

            mSync.setFinish();
        }
    }

    protected int sendFrame(byte[] binFrame, int iFrameLen, int iFrameType, short u16FrameNO) {
        // Returns the native result directly without touching nError or the status.
        return DTC.SendFrame(mDTCHandle, binFrame, iFrameLen, iFrameType, u16FrameNO);
    }
    protected void CloseAudioFrame() {  DTC.Close(mDTCHandle);}

    public int sendEmptyPacket() {
        DTC.CloseGracefully(mDTCHandle);
        return 0;
    }

    protected void onPostExecute() throws IOException {

    }

    public void open() {
        // Thread.start may be called only once, so each object runs one session.
        start();
    }

    public void close() {
        // Listeners are cleared first so pending events are dropped; the interrupt wakes a
        // sleeping loop before the wait for run to finish.
        mInfoListener = null;
        mErrorListener = null;
        bExit = true;
        mStatus = DTCStatus.Close;
        interrupt();

        mSync.waitFor();
    }
}
