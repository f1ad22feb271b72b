/*
 * Plays a live audio and video stream. A DataProduceThread (an AbstractDTC) resolves connection
 * parameters, opens the stream and reads frames. It passes video frames to a PlayVideoThread and
 * audio frames to a PlayAudioThread, and each of those loops its renderer until released.
 * Parameters come either from the StreamInfo built by the URL or ip/port constructors, or from
 * Api.requestLiveStream with the channel and resource info. start() must run before the playback
 * controls have any effect, and stop() closes the data thread so start() may be called again.
 * Callbacks from the stream and the renderer are posted as Messages to an EventHandler, which
 * calls the registered listener lists on its looper's thread, and video frames can be recorded to
 * a raw file and converted to MP4.
 */
package com.garroto.media;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.garroto.media.bean.ResInfo;
import com.garroto.media.bean.StreamInfo;
import com.garroto.media.ui.VideoPlayer;
import com.garroto.media.util.AbstractDTC;
import com.garroto.media.util.SyncOperation;
import com.garroto.media.util.codec.AudioRender;
import com.garroto.media.util.codec.AudioRenderImpl;
import com.garroto.media.util.codec.AudioRenderWrapper;
import com.garroto.media.util.codec.SWVideoRenderImpl;
import com.garroto.media.util.codec.VideoH265RenderImpl;
import com.garroto.media.util.codec.VideoRender;
import com.garroto.media.util.codec.VideoRenderImpl;
import com.garroto.media.util.codec.VideoRenderWrapper;
import com.garroto.media.widget.TSTextureView;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.H264TrackImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MediaPlayer {
    /**
     * Set once a video frame gets past onVideo's enable and length checks, and never cleared.
     * Together with bAudioStream it decides what getTrackInfo reports.
     */
    private boolean bVideoStream = false ;
    //Whether audio stream
    private boolean bAudioStream = false ;
    /**
     * Cleared by deselectTrack and set by selectTrack. While false, onAudio or onVideo drops each
     * incoming frame of that kind.
     */
    private boolean  mAudioEnable = true ;
    private boolean  mVideoEnable = true ;
    /**
     * Protected so a subclass can change it. While false, the hardware non-H265 video renderer is
     * created with setFixRenderTime(true).
     */
    protected boolean bVodFileStream = false ;
    //After playback, call the listener collection
    private List<OnCompletionListener> mCompletionListener = new ArrayList<>();
    //Call the list listener collection when an error occurs
    private List<OnErrorListener> mErrorListener = new ArrayList<>();
    private List<OnInfoListener> mInfoListener = new ArrayList<>();
    //Video size change listening set
    private List<OnVideoSizeChangedListener> mVideoSizeChangedListener = new ArrayList<>();
    //Preparation list listener set
    private List<OnPreparedListener> mPreparedListener = new ArrayList<>();
    /**
     * Passed to every Api.requestLiveStream call. Only the four-argument Channel constructor sets
     * it; otherwise it stays 0.
     */
    private int mStreamId = 0;

    /**
     * True for the URL and ip/port constructors. requestStreamInfo then copies streamInfo and
     * never calls Api.
     */
    private boolean bEnableDTC = false ;
    /**
     * Filled by the URL and ip/port constructors, which reuse the single port as StreamInfo's
     * second port argument.
     */
    StreamInfo streamInfo;
    protected static final String  TAG = "MediaPlayer";
    //Resource information of the device to play
    protected ResInfo mResInfo;
    /**
     * Set only by the Channel constructors and used only on requestStreamInfo's Api path.
     */
    protected Channel mChannel;
    protected Context mContext;
    private MediaPlayer mNext;
    /**
     * Every listener callback is delivered through this handler, so listeners run on its looper's
     * thread and not on the reader or render threads.
     */
    protected EventHandler mEventHandler;

    /**
     * isOpenAudio starts false. Until this is called with true, audio frames are dropped both in
     * onRead and in PlayAudioThread.onAudio.
     */
    public void OpenAudio( boolean isopenaudio ){
        this.isOpenAudio = isopenaudio;
        Log.e(TAG,"OpenAudio: 接收音频开关的值是："+isopenaudio+" 设置的值是："+isOpenAudio);
    }
    private boolean isOpenAudio = false;
     private boolean useHA = true ;

    /**
     * Set whether to use hardware acceleration decoding
     */

     public void enableHA( boolean bEnable ){
            // useHA is read only when onVideo creates a renderer, so a change takes effect with
            // the next renderer created.
            useHA = bEnable;
     }

    /**
     * Constructor
     */
    public MediaPlayer( Context context , Channel cmd , ResInfo resInfo ){
        // The calling thread's looper is preferred so that listener callbacks return on that
        // thread. A thread without a looper falls back to the main looper.
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        mResInfo = resInfo;
        mChannel = cmd;
        mContext = context;
    }

    /**
     * Constructor
     * @param context context
     */
    public MediaPlayer(Context context, String url) {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // The scheme must be "live" or the constructor throws. The host, the port and the "token"
        // query parameter fill streamInfo, and the port fills both port arguments.
        bEnableDTC = true ;
        Uri uri = Uri.parse( url );
        if( !uri.getScheme().equalsIgnoreCase("live") ){
            throw new IllegalArgumentException("example: live://192.168.64.120:9919?token=12345");
        }
        streamInfo = new StreamInfo(uri.getHost(), uri.getPort(), uri.getQueryParameter("token"), uri.getPort() , "");
    }

    public MediaPlayer(Context context, String ip, int port, String token) {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // Works like the URL constructor, built from separate parts. mChannel and mResInfo stay
        // null because bEnableDTC keeps requestStreamInfo away from the Api calls.
        bEnableDTC = true ;
        streamInfo = new StreamInfo(ip, port, token, port, "");
    }

    // Constructor
    public MediaPlayer(Context context, Channel cmd, ResInfo resInfo, int streamId) {
        // Chains to the three-argument constructor for the handler and fields, then stores the
        // stream index used by requestLiveStream.
        this(context, cmd, resInfo);
        mStreamId = streamId;
    }

    private int record = 0 ;
    private String H264path;
    private String Mp4path;
    /**
     * record is read by the data thread in onRead. With 1, every video frame is appended to
     * h264path, so the path must arrive together with, or before, the value 1.
     */
    public void StartRecord( int isrecord , String h264path ) {
           this.record = isrecord;
           this.H264path = h264path;
        Log.d(TAG, "StartRecord: isrecord: "+isrecord+ "开始录制，获取到h264文件路径是："+H264path);
    }

    /**
     * With 2, conversion does not happen here. saveMp4 runs on the next frame read, writing
     * mp4path from H264path, so if no frame arrives afterwards nothing is converted.
     */
    public void StopRecord( int isrecord , String mp4path ) {
           this.record = isrecord;
           this.Mp4path = mp4path;
        Log.d(TAG, "StartRecord: isrecord: "+isrecord+ "录制结束，生成mp4文件路径是："+Mp4path);
    }

    /**
     * @return Current playback position
     */
    public int getCurrentPosition() {
        // Goes from the data thread to the video thread to its renderer, and returns 0 wherever a
        // level does not exist yet. The size getters below follow the same chain.
        if ( mDataThread != null ) {
            return mDataThread.getCurrentPosition();
        }
        return 0;
    }

    /**
     * @return Video duration
     */
    public int getDuration() {
        return 0;
    }

    public int getVideoHeight() {
        if ( mDataThread != null ) {
            return mDataThread.getVideoHeight();
        }

        return 0 ;
    }

    /**
     * 是否保存视频    mp4
     */

    public boolean getSaveMp4() {
        // True only after a conversion in the current data thread succeeded. A new start() creates
        // a fresh data thread, which reports false again.
        if ( mDataThread != null ) {
            return mDataThread.getMp4();
        }

        return false ;
    }

    public int getVideoWidth() {
        if ( mDataThread != null ) {
            return mDataThread.getVideoWidth();
        }

        return 0 ;
    }

    /**
     * Reports the video thread's pause flag, which starts false, so this is true from start() on,
     * even before any frame is rendered.
     */
    public boolean isPlaying() {
        if ( mDataThread != null ) {
            return mDataThread.isPlaying();
        }

        return false ;
    }

    public void pause() {
        // The data thread clears its DTC flag 4 and pauses both renderers. Nothing happens before
        // start().
        if ( mDataThread != null ) {
            mDataThread.pause();
        }
    }

    public void play() {
        if ( mDataThread != null ) {
            mDataThread.play();
        }
    }

    /**
     * Any speed other than 1 pauses audio, and only the video renderer receives the speed.
     */
    public void setSpeed(float f ) {
        if ( mDataThread != null ) {
            mDataThread.setSpeed(f);
        }
    }
    /**
     * Only stored.
     */
    public void setNextMediaPlayer(MediaPlayer next) {
        mNext = next;
    }
    /**
     * Play to the end of the observer
     */
    public void registerCompletionListener(OnCompletionListener l) {
        // The listener lists are plain ArrayLists. A listener added twice is called twice, and
        // each unregister removes one entry.
        mCompletionListener.add(l);
    }

    public void unregisterCompletionListener(OnCompletionListener l) {
        mCompletionListener.remove(l);
    }

    /**
     * Play error reporting observer
     */
    public void registerErrorListener(OnErrorListener l) {
        mErrorListener.add(l);
    }

    public void unregisterErrorListener(OnErrorListener l) {
        mErrorListener.remove(l);
    }

    public void registerInfoListener(OnInfoListener l) {
        mInfoListener.add(l);
    }

    public void unregisterInfoListener(OnInfoListener l) {
        mInfoListener.remove(l);
    }
    /**
     * 注册preparedListener，视频渲染准备好时会接收到此事件
     */
    public void registerPreparedListener(OnPreparedListener l) {
        mPreparedListener.add(l);
    }

    public void unregisterPreparedListener(OnPreparedListener l) {
        mPreparedListener.remove(l);
    }
    /**
     * 注册视频大小改变回调
     */
    public void registerVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        mVideoSizeChangedListener.add(l);
    }

    public void unregisterVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        mVideoSizeChangedListener.remove(l);
    }

    public void setScreenOnWhilePlaying(boolean bOn) {
    }

    protected Surface mSurface;
    /**
     * Set the playing surface
     */
    public void setSurface(Surface surface) {
        // Read only when the video thread creates a renderer, so a surface set later applies only
        // to renderers created after it.
        mSurface = surface;
    }


    /**
     * Reads the stream on its own thread. onPreExecute resolves the parameters and creates the
     * connection, and onRead routes each frame to a render thread and to the recorder.
     * onPostExecute releases both render threads, and the flag-4, play and pause methods let the
     * outer player control playback through this object.
     */
    public class DataProduceThread extends AbstractDTC implements AbstractDTC.OnErrorListener , AbstractDTC.OnInfoListener {
        public DataProduceThread() {
            super();
            // Flag 4 is the same flag that pause clears and play sets again. Both render threads
            // start here, at construction, so they already loop before the data thread itself is
            // started.
            setDTCFlag( 4 );
            mVideoThread = new PlayVideoThread();
            mAudioThread = new PlayAudioThread();
            mVideoThread.start();
            mAudioThread.start();
        }
        /**
         * The audio and video playback threads operate independently
         */
        protected PlayVideoThread   mVideoThread;
        protected PlayAudioThread mAudioThread;
        /**
         * Whether the first key frame has arrived; video frames before it are dropped
         */
        private boolean bKeyFrame = false ;
        /**
         * Frame sequence number
         * */
        private short u16FrameNO = 0 ;
        /**
         * Result of the last MP4 conversion: true on success, false after an IOException. getMp4
         * reports it.
         */
        private boolean SaveMp4;
        private TSTextureView tsTextureView;
        private VideoPlayer videoPlayer;

        /**
         * Fills si and returns 0 on success or the nonzero code from the last Api call.
         */
        protected int requestStreamInfo( StreamInfo si){
            if( bEnableDTC ){
                si.mIP = streamInfo.mIP;
                si.mPort = si.mUDPPort = streamInfo.mPort;
                si.mToken = streamInfo.mToken;
                si.mPrivacyPassword = streamInfo.mPrivacyPassword;
                return 0;
            } else {
                 String [] keyToken ={""};
                 short [] port = {0};
                 boolean bOneLAN = false ;
                if ( !TextUtils.isEmpty( keyToken[0] )  ){
                    Log.d(TAG, "OneLAN puid="+mResInfo.mPuid + " ip=" + keyToken[0] + " port=" + port[0] );
                    bOneLAN = true ;
                }

                //Obtain credentials through an external interface
                String[] pwd = new String[1];
                // requestLiveStream fills si's address, port and token in place. A return value of
                // 0 means si is ready for create().
                int nRet = Api.requestLiveStream(mChannel, mResInfo, si, bOneLAN, mStreamId);

                if (nRet == 0) {
                    if ( bOneLAN ){
                        si.mIP = keyToken[0];
                        si.mPort = port[0];
                    }
                    Log.i(TAG , "DTC.Create ip="+si.mIP + " port=" + si.mPort + " token=" + si.mToken );
                } else if (nRet == 1014) {
                    //Privacy password needs to be set
                    nRet = Api.getPrivacyPassword(mContext, mChannel, mResInfo, pwd );
                    // The password is fetched and the request retried once only after code 1014.
                    // Any other nonzero code, or a failed password lookup, is returned unchanged.
                    if( nRet == 0 ){
                        si.mPrivacyPassword = pwd[0];
                        nRet = Api.requestLiveStream(mChannel, mResInfo, si  , bOneLAN, mStreamId );
                        if (nRet == 0) {
                            if ( bOneLAN ){
                                si.mIP = keyToken[0];
                                si.mPort = port[0];
                            }
                            Log.i(TAG , "DTC.Create ip="+si.mIP + " port=" + si.mPort + " token=" + si.mToken);
                        }
                    }
                }
                return nRet;
            }
        }

        private void onDTCCreateParam(StreamInfo si) {
            // Forwards to the outer hook so a MediaPlayer subclass sees the resolved parameters.
            MediaPlayer.this.onDTCCreateParam( si );
        }

        @Override
        public int onPreExecute() {
            // Registering itself here routes DTC errors and info codes into onError and onInfo
            // below.
            setOnInfoListener( this );
            setOnErrorListener( this );
            // A DTC already closed before pre-execution returns 0 without resolving parameters or
            // calling create().
            if ( mStatus == DTCStatus.Close ) {
                return 0;
            }

            StreamInfo si = new StreamInfo() ;
            int nRet = requestStreamInfo( si );
            if ( nRet == 0 ){
                onDTCCreateParam( si );
                // si is passed by reference to onDTCCreateParam before DTCParam is built. Any
                // field a subclass changes there is therefore used by create().
                DTCParam dtcParam = new DTCParam(si.mIP, si.mPort, si.mToken, "<Root />");
                nRet = this.create( dtcParam );
            }
            return nRet;
        }
        @Override
        public void onPostExecute() {
            // Each release blocks until that render thread's loop has ended and its renderer has
            // been stopped.
            if (mVideoThread != null) {
                mVideoThread.release();
            }

            if (mAudioThread != null) {
                mAudioThread.release();
            }
        }

        long t1 = 0l;
        /**
         * Key-frame gate for recording, separate from bKeyFrame. It is reset whenever a conversion
         * ends or file creation fails, so each new recording starts at a key frame.
         */
        private boolean isFirstIFrame = false;

        /**
         * Passes a received frame to the video or audio thread and handles recording
         * @param frameData
         */

        @Override
        public void onRead(ByteBuffer frameData, FrameInfo frameInfo) {
            // Type 96 frames go to the video thread. Until the first key frame arrives, every one
            // of them is dropped. Once bKeyFrame is set it is never cleared, so later frames all
            // pass.
            if ( frameInfo.mFrametype == 96 ) {
                if( !bKeyFrame ){
                    if (frameInfo.bKeyframe) { //The first key frame
                        bKeyFrame = true;
                    } else {
                        return;
                        //Irrelevant frame
                    }
                }
                mVideoThread.onVideo( frameData, frameInfo.bKeyframe );
            }else if( frameInfo.mFrametype == 97 ) {// audio frame
                bAudioStream = true;
                // Frames are dropped here unless OpenAudio(true) was called. onAudio checks this
                // again together with mAudioEnable.
                if( isOpenAudio ){
                    mAudioThread.onAudio(frameData);
                }
            }
            // Recording runs on this read thread after the frame was handed to the render threads.
            // With record at 1 each video frame is appended to H264path. With record at 2 the next frame
            // triggers conversion, which sets record back to 0 on success or on a parser error.
            if( record == 1 && frameInfo.mFrametype == 96 ){
                getbytemp4(frameData ,frameInfo);
                Log.e(TAG, "onVideo: record: "+ record );
            }else if( record == 2 ){
                Log.e(TAG, "onVideo: record: "+ record );
               saveMp4();
            }
        }

        @Override
        public void onError(AbstractDTC dtc, int id, int subId) {
            // Only error id 1 reaches listeners, as MEDIA_ERROR with what = MEDIA_ERROR_IO and
            // extra = subId. Other ids are ignored.
            if( id == 1){
                Message msg = mEventHandler.obtainMessage(MEDIA_ERROR, MEDIA_ERROR_IO, subId);
                mEventHandler.sendMessage(msg);
            }
        }
        @Override
        public void onInfo(AbstractDTC dtc, int id, int subId) {
            // Info id 702 becomes a MEDIA_COMPLETION message for the completion listeners. Other
            // ids are ignored.
            if ( id == 702 ) {
                mEventHandler.sendEmptyMessage(MEDIA_COMPLETION);
            }
        }

        /** Delete a single file
        * @param	fileName The name of the file to be deleted
        * @return If a single file is deleted successfully, return true; otherwise, return false
        */
        public boolean deleteFile(String fileName) {
            // A directory or a missing path returns false without deleting anything.
            File file = new File(fileName);
            // If the file path corresponding to the fileName is a file and exists
            if (file.exists() && file.isFile()) {
                if (file.delete()) {
                    System.out.println("删除单个文件" + fileName + "成功！");
                    return true;
                } else {
                    System.out.println("删除单个文件" + fileName + "失败！");
                    return false;
                }
            } else {
                System.out.println("删除单个文件失败：" + fileName + "不存在！");
                return false;
            }
        }
            // Generate the MP4 file and save it

       public void saveMp4(){
           // Converts the raw file built by getbytemp4 into an MP4 at Mp4path, deletes the raw
           // file, and ends recording by setting record to 0.
           Log.e(TAG, "saveMp4: record:  "+ record+"]]]]-H264-"+H264path+"----mp4---"+Mp4path );
           try{
               File file = new File(H264path);
               // When the raw file is missing, record stays at 2, so saveMp4 runs again on every
               // following frame until the file exists or record is changed.
               if( file.exists() == false ) {
                   Log.e(TAG, "saveMp4: 文件不存在" );
                   isFirstIFrame = false;// 重置  录制是否第一帧 状态
                   return;
               }else{
                   Log.e(TAG, "saveMp4: 找到h264文件进行转码-------" );
               }


             //  mp4parser 方式转换
               FileDataSourceImpl fileData = new FileDataSourceImpl(H264path);
               try{
                    H264TrackImpl  h264Track = new H264TrackImpl(fileData);
                    Movie movie = new Movie();
                    movie.addTrack(h264Track);
                    Container mp4file = new DefaultMp4Builder().build(movie);
                   Log.e(TAG,"saveMp4: 找到Mp4path文件路径进行转码生成mp4文件----Mp4path---"+Mp4path);
                    FileChannel fc = new FileOutputStream(new File(Mp4path)).getChannel();
                   mp4file.writeContainer(fc);
                    fc.close();


               }catch ( Exception e ){
                   // A parser or write failure ends recording, but SaveMp4 keeps its earlier value
                   // and the raw file is left in place.
                   Log.e(TAG,"saveMp4: mp4parser异常"+e);
                   record = 0;
                   isFirstIFrame = false;// 重置  录制是否第一帧 状态
                   return;
               }finally{
                   // Runs on success and on the early return in the catch above, so the data
                   // source is closed either way.
                   fileData.close();
               }

               try {
                   Thread.sleep(100);
               } catch (InterruptedException e) {
                   e.printStackTrace();
               }
               Log.e(TAG,"saveMp4: 转换成功");
              // The raw file is deleted only after the MP4 was written, so a failed conversion
              // leaves it available.
              deleteFile(H264path);
               record = 0;
               isFirstIFrame = false;// 重置  录制是否第一帧 状态
               SaveMp4 = true;
           }catch (IOException e) {
               e.printStackTrace();
               Log.e(TAG,"saveMp4: 转换异常: "+e.getMessage());
               record = 0;
               isFirstIFrame = false;// 重置  录制是否第一帧 状态
               SaveMp4 = false;
           }
    }

     // 获取音频 或 视频, 写入文件保存
    public void getbytemp4( ByteBuffer frameData, FrameInfo frameInfo ){
        // Appends one frame's payload, without its header, to H264path. The file is created if
        // missing, and creation failure stops recording.
        if( frameData == null ){
            return;
        }
        FileOutputStream stream = null;
        File file = new File(H264path);
        if( !file.exists() ){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "getbytemp4: 创建文件异常: "+e.getMessage());
                record = 0;
                isFirstIFrame = false;// 重置  录制是否第一帧 状态
                return;
            }
        }
        try {
            // Opened in append mode and closed in the finally block on every call, so each frame
            // costs one open and one close.
            stream = new FileOutputStream(H264path,true);

             // The valid frame bytes are taken as indices 0 to position()-1, so the caller must
             // pass the buffer with position at the end of the frame.
             int length = frameData.position();   //获取数组大小
            // Video frames drop a 40-byte header. For example, position 1040 gives a 1000-byte
            // buffer filled from indices 40 to 1039.
            if ( frameInfo.mFrametype == 96 ) {  //视频文件写入
                /*          跳过音视频帧头写入文件进行转码
                  得到数组大小（frameData.position(); 减去（40字节、36） 生成数组
                  将数组中下标 超过（40字节、36）的值赋值给新数组
                **/
                if( length < 40 ){
                    // Frames shorter than the header are skipped. The return still passes through
                    // finally, which closes the stream.
                    return;
                }
                // Recording starts at the first key frame. Non-key frames before it are skipped
                // without touching the file.
                if(isFirstIFrame == false){
                    if( frameInfo.bKeyframe ) { //第一个关键帧
                        Log.e(TAG, "getbytemp4: 是关键帧开始写入..." );
                        isFirstIFrame = true;
                    }else{
                        Log.e(TAG, "getbytemp4: 不是关键帧" );
                        return;
                    }
                    byte[] buffer = new byte[frameData.position()-40];
                    for (int i = 0; i != length; i++) {
                        if( i >= 40 ) {
                            byte a = frameData.get(i);
                            buffer[i-40] = a;
                        }
                    }
                       stream.write(buffer);
                       stream.flush();
                       // clear() resets position to 0, so a later call with the same buffer would
                       // see length 0 and return early.
                       frameData.clear();;
                    Log.e(TAG, "getbytemp4: 第一次写入视频文件成功//  "+ file.length() );
                }else{
                    byte[] buffer = new byte[frameData.position()-40];
                    for (int i = 0; i != length; i++) {
                        if( i >= 40 ) {
                            byte a = frameData.get(i);
                            buffer[i-40] = a;
                        }
                    }
                            stream.write(buffer);
                            stream.flush();
                            frameData.clear();
                        Log.e(TAG, "getbytemp4: 写入视频文件成功//  "+ file.length() );
                }

            } else if( frameInfo.mFrametype == 97 ) {// audio frame

                    // Audio frames drop a 36-byte header instead. For example, position 356 writes
                    // 320 bytes.
                    if( length < 36 ){
                        return;
                    }
                    byte[] buffer = new byte[frameData.position() - 36];
                    for (int i = 0; i != length; i++) {
                        if (i >= 36) {
                            byte a = frameData.get(i);
                            buffer[i - 36] = a;
                        }
                    }
                    stream.write(buffer);
                    stream.flush();
                    frameData.clear();
                    Log.e(TAG, "getbytemp4: 写入音频文件成功//  " + file.length());

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getbytemp4: 写入文件异常：  "+ e.getMessage());
        } finally {
           try {
               if (stream != null) {
                   stream.close();
               }
           } catch (IOException e) {
               e.printStackTrace();
               Log.e(TAG, "getbytemp4: finally异常：  "+ e.getMessage());
           }
        }

    }

        /**
         * Returns 0 until the video thread exists. The size and state getters below work the same
         * way.
         */
        public int getCurrentPosition() {
            if ( mVideoThread != null ) {
                return mVideoThread.getCurrentPosition();
            }
            return 0;
        }

        public int getVideoHeight() {
            if ( mVideoThread != null ) {
                return  mVideoThread.getVideoHeight();
            }

            return 0 ;
        }

        /**
         * 是否保存视频    mp4
         */
        public boolean getMp4() {
            // Returns the SaveMp4 flag set by the last conversion.
            if( SaveMp4 ){
                return true;
            }else{
                return false;
            }
        }

        public int getVideoWidth() {
            if ( mVideoThread != null ) {
                return mVideoThread.getVideoWidth();
            }

            return 0 ;
        }
            public boolean isPlaying() {
            if ( mVideoThread != null ) {
                return mVideoThread.isPlaying();
            }

            return false ;
        }

        public void pause() {
            // Clears the same flag 4 that the constructor and play() set.
            clearDTCFlag( 4 );
            if ( mVideoThread != null ) {
                mVideoThread.pause();
            }
            if ( mAudioThread != null ){
                mAudioThread.pause();
            }
        }

        public void play() {
            setDTCFlag( 4 );
            if ( mVideoThread != null ) {
                mVideoThread.play();
            }
            if ( mAudioThread != null ){
                mAudioThread.play();
            }
        }

        public void setSpeed(float f) {

            // Only the video renderer accepts a speed, so audio is paused at any other rate and
            // resumed when the rate returns to 1.
            if (f != 1) {
                mAudioThread.pause();
            } else {
                if (mAudioThread != null) {
                    mAudioThread.play();
                }
            }
            if ( mVideoThread != null ) {
                mVideoThread.setSpeed(f);
            }
        }

        /**
         * Send a PCM audio frame behind a 32-byte frame header
         */
        public int sendAudioFrame(byte[] pcm, short frameNo) {
            // Constructing Audio Frames
            ByteBuffer audiodata = ByteBuffer.allocate(32);
            // The header fields add up to 22 bytes here and 10 bytes below, exactly the 32
            // allocated. ByteBuffer's default big-endian order applies, and the millisecond clock
            // is truncated to int.
            audiodata.putInt((int) System.currentTimeMillis()); // ntptime
            audiodata.putInt(0); // UNIX timestamp with microsecond precision
            audiodata.put(( byte ) 0 );// channelid
            audiodata.put(new byte[3]);// reserved
            audiodata.putShort((short) 0); // sequenceNo
            audiodata.put((byte) 0);// onsecond
            audiodata.put((byte) 0);// reserved
            audiodata.putShort((short) 0); // sesstoinfamt_sesslistnum
            audiodata.putShort((short) 0); // sesstoinfamt_outtermnum
            audiodata.putShort((short) 0); // sesstoinfamt_recietnum

            audiodata.put(( byte ) 0x80); // codecid
            audiodata.put(( byte ) 0x02); // samplerate
            audiodata.put(( byte ) 0);// bittype
            audiodata.put(new byte[3]);// reserved
            audiodata.put(( byte ) 2);// channelnumber
            audiodata.put(( byte ) 0);// reserved
            audiodata.put(( byte ) 0);// reserved
            audiodata.put(( byte ) 0);// reserved

            // array() returns the whole 32-byte backing array, since the buffer was filled
            // exactly.
            byte[] t = audiodata.array();
            // Header and PCM are joined. For example, 640 PCM bytes give a 672-byte frame.
            byte[] result = new byte[t.length + pcm.length];
            System.arraycopy(t, 0, result, 0, t.length);
            System.arraycopy(pcm, 0, result, t.length, pcm.length);

            // Sent as frame type 97, the same type onRead treats as audio.
            int nRet = sendFrame(result, result.length, 97, frameNo);
            Log.e(TAG, "sendAudioFrame: 链接DTC。。。  result: "+result.length+">>>>>>>>>"+ frameNo );
            return nRet;
        }
        public void closeAudio(){
            CloseAudioFrame();
            Log.e(TAG, "closeAudio: 关闭音频录制链接");
        }
    }

    /**
     * Callback type stored by PlayVideoThread.setExceptErrorLisenter.
     */
    public interface VideoExceptionLisenter{
        void onErr(int what, int extra);
    }


    /**
     * Throws on a second call until stop() clears mDataThread. The overridable getDataThread
     * supplies the thread.
     */
    public void start() {
        if ( mDataThread != null ) {
            throw new RuntimeException("MediaPlayer already started!!!");
        }
        mDataThread = getDataThread();
        mDataThread.start();

        // MEDIA_INFO with what = MEDIA_INFO_START is posted right after the thread starts, before
        // any frame is read.
        Message msg = mEventHandler.obtainMessage(MEDIA_INFO, MEDIA_INFO_START, 0);
        mEventHandler.sendMessage(msg);
    }

    public void stop() {
        if ( mDataThread != null ) {
            // Closing the DTC leads to onPostExecute, which releases the render threads. Clearing
            // the field allows a new start().
            mDataThread.close();
            mDataThread = null;
        }
    }

    /**
     * Creating the data thread starts its render threads, but start() is not called on the data
     * thread itself, so no stream is read. It shares start()'s already-started check.
     */
    public void startAudio() {
        if ( mDataThread != null ) {
            throw new RuntimeException("MediaPlayer already started!!!");
        }
        mDataThread = getDataThread();
    }

    protected DataProduceThread mDataThread;
    public DataProduceThread getCurrentDataThread() {
        if ( mDataThread != null ) {
            return mDataThread;
        }
        return  null;
    }

    /**
     * Subclasses can override this to supply their own DataProduceThread.
     */
    protected DataProduceThread getDataThread(){
        return new DataProduceThread();
    }
    /**
     * Hook called with the resolved StreamInfo before the DTC is created. It does nothing here.
     */
    protected void onDTCCreateParam(StreamInfo si ) {
    }

    /**
     * Audio stream processing thread
     */
    protected class PlayAudioThread extends Thread {
        /**
         * Written by release() on another thread and read by run(), so it is volatile to keep the
         * loop from missing it.
         */
        private volatile boolean bExit = false ;
        private SyncOperation mSync = new SyncOperation();
        private AudioRender mAudioRender  = new AudioRenderWrapper( new AudioRenderImpl() );

        public PlayAudioThread(){
            super("PLAY_AUDIO");
        }
        //Claim all exit work to this thread
        @Override
        public void run() {
            // Renders until release() sets bExit. Stopping the renderer and signalling mSync
            // happen on this thread, which is why release() waits for it.
            super.run();
            while (!bExit) {
                mAudioRender.doRender();
            }

            if ( mAudioRender != null ) {
                mAudioRender.onDataStop();
            }

            mAudioRender = null;
            mSync.setFinish();
        }

        public void onAudio( ByteBuffer data ){
            if( !isOpenAudio || !mAudioEnable ){
                return;
            }
            // onDataStart(0, 0) is called for every audio frame, followed by that frame's data.
            mAudioRender.onDataStart(0,0);
            mAudioRender.onData( data );
        }
        public void release(){
            // bExit is set before interrupt so that the woken loop sees it and exits. waitFor
            // blocks the caller until run() calls setFinish.
            bExit = true;
            this.interrupt();
            mSync.waitFor();//Synchronous
        }
        public void play() {
            mAudioRender.play();
        }
        public void pause() {
            mAudioRender.pause();
        }
    }


    /**
     * Video decoding and rendering thread
     */
    protected class PlayVideoThread extends Thread implements OnInfoListener , MediaPlayer.OnPreparedListener , MediaPlayer.OnErrorListener{
        private volatile boolean bExit = false ;
        private boolean bPause = false ;
        /**
         * When true, the next onVideo discards the renderer and builds a new one at the next key
         * frame.
         */
        private boolean hasChanged = false;

        // bExit and mVideoRender are set by other threads and read in run()'s loop: volatile, so that the loop sees them
        private volatile VideoRender mVideoRender;
        private VideoExceptionLisenter videoExceptionLisenter ;
        private SyncOperation mSync = new SyncOperation();

        public PlayVideoThread(){
            super("PLAYER_VIDEO");
        }

        public void setExceptErrorLisenter(VideoExceptionLisenter videoExceptionLisenter){

            this.videoExceptionLisenter = videoExceptionLisenter;
        }

        protected VideoRender getVideoRender( ){
            // Builds a software renderer on the current surface, with this thread as its info,
            // prepared and error callbacks.
            return  new VideoRenderWrapper( new SWVideoRenderImpl(mSurface , this , this , this ) );
        }

        //Claim all exit work to this thread
        @Override
        public void run() {
            super.run();
            // mVideoRender is checked on every pass because onVideo on the data thread creates and
            // replaces it.
            while (!bExit) {
                if( mVideoRender != null ) {
                    mVideoRender.doRender();
                }
            }

            // Stopping the renderer and signalling mSync happen here on the render thread, after
            // the loop ends.
            if ( mVideoRender != null ) {
                mVideoRender.onDataStop();
            }
            mVideoRender = null ;
            mSync.setFinish();
        }

        private boolean isH265( ByteBuffer buffer ){
            // Callers must ensure the buffer has at least 29 bytes.
            return buffer.get(28) == 6; //Codec type byte in the frame header
        }

        public void onVideo( ByteBuffer data , boolean keyframe ){
            if ( !mVideoEnable ) {
                return;
            }
            // A minimum of 29 bytes keeps byte 28, read by isH265, inside the limit.
            if ( data == null || data.limit() < 29 ) {
                return;
            }
            bVideoStream = true;
            // Little-endian order must be set before the getShort calls below read the frame
            // header.
            data.order( ByteOrder.LITTLE_ENDIAN );
            if ( mVideoRender == null || hasChanged ) {
                hasChanged = false;
                mVideoRender = null;
                // A new renderer is only created on a key frame. Until then, each non-key frame is
                // dropped and mVideoRender stays null.
                if ( !keyframe ) {
                    return;
                }

                // Hardware decoding is chosen when the API level is at least JELLY_BEAN and useHA
                // is set, split into H.265 or the default codec by isH265. Otherwise a software
                // renderer is used.
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && useHA ) {
                    if (isH265(data)) {
                        mVideoRender = new VideoRenderWrapper(new VideoH265RenderImpl(mSurface, this, this));
                    } else {
                        mVideoRender = new VideoRenderWrapper(new VideoRenderImpl(mSurface, this, this));
                        mVideoRender.setFixRenderTime( !bVodFileStream );
                    }
                }else{
                    mVideoRender = new VideoRenderWrapper( new SWVideoRenderImpl(mSurface , this , this , this ) );
                }
            }
            // Read as little-endian shorts. For example, bytes 0x80 0x07 at offset 12 give a width
            // of 1920.
            int iw = data.getShort(12);//Reads the resolution information at this location to determine resolution switching
            int ih = data.getShort(14);
            // The size is passed with every frame, so the renderer can act when the resolution
            // changes.
            mVideoRender.onDataStart( iw , ih );
            mVideoRender.onData( data );
        }

        public void release(){
            // Same shutdown order as PlayAudioThread.release: flag first, then interrupt, then
            // wait for run() to finish.
            bExit = true;
            this.interrupt();
            mSync.waitFor();//Synchronous
        }

        public void play() {
            // bPause is updated even while no renderer exists, so isPlaying reflects the request
            // at once.
            bPause = false ;
            if ( mVideoRender != null ) {
                mVideoRender.play();
            }
        }

        public void pause() {
            bPause = true ;
            if ( mVideoRender != null ) {
                mVideoRender.pause();
            }

        }

        public void setSpeed( float f ) {
            if ( mVideoRender != null ) {
                mVideoRender.setSpeed( f );
            }
        }

        public int getCurrentPosition() {
            if ( mVideoRender != null ) {
                return mVideoRender.getCurrentPosition();
            }
            return 0;
        }

        public int getVideoHeight() {
            if ( mVideoRender != null ) {
                return mVideoRender.getVideoHeight();
            }

            return 0 ;
        }

        public int getVideoWidth() {
            if ( mVideoRender != null ) {
                return mVideoRender.getVideoWidth();
            }

            return 0 ;
        }

        public boolean isPlaying(){
            return !bPause;
        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int arg1, int arg2) {
            //Forward to the MediaPlayer listeners through the event handler
            Message message = mEventHandler.obtainMessage(MEDIA_INFO, arg1, arg2);
            mEventHandler.sendMessage(message);
            return true;
        }
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // Turns the renderer's prepared callback into a MEDIA_PREPARED message, so prepared
            // listeners run on the handler's thread.
            Message message = mEventHandler.obtainMessage(MEDIA_PREPARED);
            mEventHandler.sendMessage(message);
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            //On a render error, the rendering thread is released
            release();
            return false;
        }
    }

    /**
     * MEDIA_ERROR, MEDIA_INFO, MEDIA_COMPLETION, MEDIA_SET_VIDEO_SIZE and MEDIA_PREPARED are
     * msg.what codes. MEDIA_ERROR_IO and the MEDIA_INFO_ values travel in arg1, so
     * MEDIA_INFO_START and MEDIA_SET_VIDEO_SIZE can both be 4 without clashing.
     */
    private static final int MEDIA_ERROR = 2;
    private static final int MEDIA_INFO = 3;
    public static final int MEDIA_ERROR_IO = -1004;
    public static final int MEDIA_INFO_START = 4;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final int MEDIA_COMPLETION = 1;
    private static final int MEDIA_SET_VIDEO_SIZE = 4;
    private static final int MEDIA_PREPARED = 5;
    /**
     * Dispatches each posted message to the matching listener list of the outer player, passing
     * mMediaPlayer as the source.
     */
    private class EventHandler extends Handler {
        private MediaPlayer mMediaPlayer;
        public EventHandler(MediaPlayer mp, Looper looper) {
            super(looper);
            mMediaPlayer = mp;
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MEDIA_PREPARED:
                        for( MediaPlayer.OnPreparedListener l : mPreparedListener){
                            l.onPrepared( mMediaPlayer );
                        }
                    return;
                case MEDIA_COMPLETION:
                    for( MediaPlayer.OnCompletionListener l : mCompletionListener){
                        l.onCompletion( mMediaPlayer );
                    }
                    return;
                case MEDIA_SET_VIDEO_SIZE:
                    for( MediaPlayer.OnVideoSizeChangedListener l : mVideoSizeChangedListener){
                        l.onVideoSizeChanged( mMediaPlayer ,msg.arg1 , msg.arg2 );
                    }
                    // falls through to the info listeners
                case MEDIA_INFO:
                    for( MediaPlayer.OnInfoListener l : mInfoListener){
                        l.onInfo(mMediaPlayer, msg.arg1, msg.arg2);
                    }
                    return;
                case MEDIA_ERROR:
                    for( MediaPlayer.OnErrorListener l : mErrorListener){
                            l.onError(mMediaPlayer, msg.arg1, msg.arg2);
                    }
                    return;
                default:
                    Log.e(TAG, "Unknown message type " + msg.what);
            }
        }
    }
    public static interface OnCompletionListener
    {
        void onCompletion(MediaPlayer mp);
    }
    public static interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }
    public static interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }
    public static interface OnPreparedListener {
        void onPrepared(MediaPlayer mp );
    };
    public static interface OnProgressListener {
        void onProgress(MediaPlayer mp , float start , long elapseTime);
    }
    public static interface OnVideoSizeChangedListener
    {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    /**
     * Describes an audio or video track
     */
    public class TrackInfo {
        /**
         * These values are also the arguments expected by selectTrack and deselectTrack.
         */
        public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
        public static final int MEDIA_TRACK_TYPE_AUDIO = 2;
        public TrackInfo() {
        }
        /**
         * -1 when built with the no-argument constructor.
         */
        private int mType = -1;
        public TrackInfo( int v ){
            mType = v;
        }
        /**
         * Returns the track type
         */
        public int getTrackType(){
            return mType;
        }
    }

    /**
     * Lists audio before video. For example, with both streams seen it returns [audio, video], and
     * with neither it returns null rather than an empty array.
     */
    public TrackInfo[] getTrackInfo(){
        int n = 0 ;
        if ( this.bAudioStream ) {
            n ++;
        }
        if ( this.bVideoStream ) {
            n ++;
        }
        if ( n == 0 ) {
            return null ;
        }
        TrackInfo[] ti = new TrackInfo[n];
        int k = 0 ;
        if ( this.bAudioStream ) {
            ti[k++] = new TrackInfo( TrackInfo.MEDIA_TRACK_TYPE_AUDIO );
        }
        if ( this.bVideoStream ) {
            ti[k++] = new TrackInfo( TrackInfo.MEDIA_TRACK_TYPE_VIDEO );
        }
        return ti;
    }

    /**
     * Unknown values are ignored. Disabling only drops incoming frames, and the existing renderers
     * keep running.
     */
    public void deselectTrack(int t) {
        if ( t == TrackInfo.MEDIA_TRACK_TYPE_AUDIO ){
            mAudioEnable = false;
        } else if ( t == TrackInfo.MEDIA_TRACK_TYPE_VIDEO ) {
            mVideoEnable = false;
        }
    }
    public void selectTrack(int t) {
        if ( t == TrackInfo.MEDIA_TRACK_TYPE_AUDIO ){
            mAudioEnable = true ;
        } else if ( t == TrackInfo.MEDIA_TRACK_TYPE_VIDEO ) {
            mVideoEnable = true ;
        }
    }


}
