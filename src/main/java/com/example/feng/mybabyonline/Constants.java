/*
 * Holds the app's shared constants: the local cache folder, the server endpoints, the request and
 * result codes, and one mutable timestamp for the verification-code cooldown. Every server address
 * is joined from the same host-and-port string, so that one value moves all of them. Only the
 * cache folder is worked out at run time. It calls into the application object when this class
 * first loads, so the app must have assigned that object before anything reads from here. Some
 * pairs share one endpoint: the class-dynamic image and play URLs, both growth-record uploads,
 * both grade-group uploads, and the two phone checks.
 */
package com.example.feng.mybabyonline;

import com.example.uilibrary.utils.FileUtil;

/**
 * 描述：这里放常量，（将一些常量统一管理起来，并且请使用大写)
 */


public class Constants {

    //sd卡缓存图片地址
    public static final String dir = FileUtil.getDiskCacheDir(Fapp.application) + "/Supervision";

    //一般固定的地址

    // 注册登录
    public static final String BASE_IP = "203.0.113.10:9012";

    //接口地址
    public static final String BASE_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/base/service.do";

    //获取请求头像地址
    public static final String GET_PARENT_HEAD_ADDRESS = "http://" + BASE_IP + "/macs_kindy/parents/";

    //获取教师头像等的地址
    public static final String GET_TEACHER_HEAD_ADDRESS = "http://" + BASE_IP + "/macs_kindy/teacher/";

    //请求缓存地址
    public static final String GET_CLASS_NEWS_ADDRESS = "http://" + BASE_IP + "/macs_kindy/gradeGroup/";

    //主页面(直播列表)请求缓存地址
    public static final String GET_CHANNEL_ADDRESS = "http://" + BASE_IP + "/macs_kindy/channel/";

    //获取录像地址
    public static final String GET_VIDEO_ADDRESS = "http://" + BASE_IP + "/macs_kindy/video/";

    //学校公告的URL
    public static final String GET_SCHOOL_NEWS_ADDRESS = "http://" + BASE_IP + "/macs_kindy/schoolGroup/";
    //获取成长记录照片
    public static final String GET_RECORD_ADDRESS = "http://" + BASE_IP + "/macs_kindy/childGrowthImage/";
    //获取带班相片
    public static final String GET_CLASS_DYNAMIC_VIDEO_IMG_URL = "http://" + BASE_IP + "/macs_kindy/gradeGroup/video/";
    //获取带班视频
    public static final String GET_CLASS_DYNAMIC_VIDEO_PLAY_URL = "http://" + BASE_IP + "/macs_kindy/gradeGroup/video/";

    //获取该学校头像
    public static final String GET_SCHOOL_LOGO_ADDRESS = "http://" + BASE_IP + "/macs_kindy/schoolImage/";

    //获取动态图片
    public static final String GET_SCHOOL_ALBUM_ADDRESS = "http://" + BASE_IP + "/macs_kindy/schoolAlbum/";

    //获取宝宝头像
    public static final String GET_BABY_HEAD_ADDRESS = "http://" + BASE_IP + "/macs_kindy/child/";

    /**
     * Unlike its neighbours, this path sits straight under the host rather than under the
     * macs_kindy context, so it is served from a different root.
     */
    public static final String AttenImage = "http://" + BASE_IP + "/face/";

    //获取宝宝背景图
    public static final String GET_BABY_BG_ADDRESS = "http://" + BASE_IP + "/macs_kindy/childBackgroundImage/";

    //获取食谱图片
    public static final String GET_DISHES_ADDRESS = "http://" + BASE_IP + "/macs_kindy/menuImage/";

    //获取课程表图片
    public static final String GET_GRADE_SCHEDULE_IMAGE_ADDRESS = "http://" + BASE_IP + "/macs_kindy/gradeSchedule/";


    //上传地址
    //上传头像
    public static final String UPLOAD_PARENT_HEAD_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/parents/uploadParentsForPhone";
    //上传宝宝头像
    public static final String UPLOAD_BABY_HEAD_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/child/uploadChild";
    //上传宝宝背景图
    public static final String UPLOAD_BABY_BG_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/child/uploadChildBackground";
    //上传班级新闻
    public static final String UPLOAD_CLASS_NEWS_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/gradeGroup/uploadGradeGroup";
    //上传视频流
    public static final String UPLOAD_CHANNEL_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/video/channelImage";
    //发布新闻和录像(视频云存储)
    public static final String UPLOAD_VIDEO_GROUND_VIDEO_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/square/uploadForPhone";
    //上传成长记录的图片
    public static final String UPLOAD_RECORD_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/childGrowth/uploadChildGrowth";
    //上传成长记录list的图片
    public static final String UPDATAFORTEMPLATEIMAGE = "http://" + BASE_IP + "/macs_kindy/api/childGrowth/uploadChildGrowth";
    //上传广场封面
    public static final String UPLOAD_VIDEO_GROUND_IMAGE_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/square/uploadFramForPhone";
    //上传班级照片
    public static final String UPLOAD_GRADE_GROUP_IMAGE = "http://" + BASE_IP + "/macs_kindy/api/gradeGroup/uploadGradeGroupVideo";
    //上传班级视频
    public static final String UPLOAD_GRADE_GROUP_VIDEO = "http://" + BASE_IP + "/macs_kindy/api/gradeGroup/uploadGradeGroupVideo";
    //服务中心页面
    public static final String PROTOL_ADDRESS = "http://" + BASE_IP + "/macs_kindy/system/serviceCenter.html";


    //注册接口
    public static final String SIGN_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/parents/addForPhone";
    //登录接口
    public static final String LOGIN_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/parents/login";

    //上传相册
    public static final String UPLOAD_ALBUM_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/childAlbum/uploadChildAlbum";
    //下载相册
    public static final String GET_ALBUM_ADDRESS = "http://" + BASE_IP + "/macs_kindy/childAlbum/";

    /**
     * Lives under the same api/square area as the square upload endpoint, so both follow any
     * change to that service path.
     */
    public static final String DownLoad_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/square/downLoadVideoForPhone";


    //获取验证codeURL
    public static final String GET_VALIDATE_CODE_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/phoneMessage/sendMessageForPhone";

    //校验手机号URL
    public static final String VALIDATE_PHONE_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/parents/onlyForPhone";

    //校验手机验证code
    public static final String VALIDATE_VALIDATE_CODE_ADDRESS = "http://" + BASE_IP + "/macs_kindy/api/phoneMessage/validateCodeForPhone";

    //核对手机号
    public static final String CHECK_PHONE = "http://" + BASE_IP + "/macs_kindy/api/parents/onlyForPhone";

    /**
     * This is a separate literal that happens to equal BASE_IP. Editing BASE_IP leaves it
     * unchanged. It carries no scheme or path.
     */
    public static final String CUSTOMER_IP = "203.0.113.10:9012";

    /**
     * Request codes are told apart only by their numbers, so every new code must differ from all
     * those already here.
     */
    public static final int ADD_PHOTO_REQUEST_CODE = 1;
    public static final int UPDATE_PHOTO_REQUEST_CODE = 2;
    public static final int ADD_BABY_REQUEST_CODE = 3;
    public static final int UPDATE_BABY_REQUEST_CODE = 4;
    public static final int CITY_REQUEST_CODE = 5;
    public static final int SCHOOL_REQUEST_CODE = 6;
    public static final int CLASS_REQUEST_CODE = 7;
    /**
     * Kept well away from 2 so that a result can be routed to a different handler than
     * UPDATE_PHOTO_REQUEST_CODE.
     */
    public static final int UPDATE_PHOTO_REQUEST_CODE_JS = 66;

    /**
     * Resumes the running sequence after the 1 to 7 block.
     */
    public static final int JOIN_CLASS_SUCCESS_REQUEST_CODE = 8;

    /**
     * Codes 9 and 10 form a pair: 9 picks photos for a class post and 10 reports that the post was
     * sent.
     */
    public static final int ADD_CLASS_NEWS_PHOTO_REQUEST_CODE = 9;
    public static final int SUCCESS_SEND_CLASS_NEWS_REQUEST_CODE = 10;

    /**
     * Plays the same role as 10, but for growth records.
     */
    public static final int SUCCESS_SEND_RECORD_REQUEST_CODE = 11;

    /**
     * Sits next to SWITCH_SUCCESS below, which marks the end of the same kind of flow.
     */
    public static final int CHANGE_DEFAULT_BABY_REQUEST_CODE = 12;

    /**
     * Set outside the 1 to 31 run, so future sequential codes will not collide with it.
     */
    public static final int REQUEST_CODE_SELECT_VIDEO = 102;

    /**
     * Together with 14 below, this covers picking images for the user and baby screens.
     */
    public static final int SELECT_USER_HEAD_REQUEST_CODE = 13;

    //更改宝宝背景
    public static final int SELECT_BABY_BG_REQUEST_CODE = 14;

    /**
     * Codes 15 to 18 cover album creation, adding photos, the success of adding them, and album
     * selection.
     */
    public static final int ADD_ALBUM_REQUEST_CODE = 15;

    /**
     * Must stay distinct from ADD_PHOTO_REQUEST_CODE, which is 1, even though both add photos.
     */
    public static final int ADD_ALBUM_PHOTO_REQUEST_CODE = 16;

    /**
     * This is the result counterpart of 16.
     */
    public static final int SUCCESS_ADD_ALBUM_PHOTO_REQUEST_CODE = 17;

    /**
     * Ends the album block before the user codes resume at 19.
     */
    public static final int SELECT_ALBUM_REQUEST_CODE = 18;

    /**
     * Precedes the sign-up result code, 20.
     */
    public static final int UPDATE_USER_REQUEST_CODE = 19;

    //注册成功
    public static final int SIGN_SUCCESS_REQUEST_CODE = 20;

    //联系人教师等数据
    public static final int CODE_SUCCESS_SELECT_PARENT = 21;


    //任意修改相册
    public static final int REQUEST_CODE_EDIT_ALBUM_NAME = 300;

    //验证间隔为60S
    public static final long CODE_LAST_TIME = 60000;
    /**
     * This is the only field that is not final, so any class can overwrite it. It starts at 0 and
     * lasts only as long as the process. A cooldown measured against CODE_LAST_TIME is 60000 ms,
     * which is 60 s.
     */
    public static long Last_code_time;

    //查看宝贝成长记录
    public static final int LOOK_BABY = 22;

    //切换成功
    public static final int SWITCH_SUCCESS = 23;

    //宝宝加入幼儿园成功
    public static final int BABY_ADD_TO_SCHOOL_SUCCESS = 24;
    //宝宝离开幼儿园成功
    public static final int BABY_DELETE_FROM_SCHOOL_SUCCESS = 25;

    //去往staggered布局
    public static final int CLASS_SHOW_PAGE_TWO = 26;

    //支付成功
    public static final int PAY_SUCCESS = 27;

    //宝宝的数量改变了
    public static final int BABY_COUNT_CHANGED = 28;
    //新通知 unReadNumber++
    public static final int NEW_NOTIFACTION = 29;

    /**
     * Continues the notification codes that begin at 29.
     */
    public static final int Try_NOTIFACTION = 30;

    /**
     * This is the last code in the 1 to 31 run. The next free sequential value is 32.
     */
    public static final int CLASS_NOTIFACTION = 31;

    //上传视频成功
    public static final int CODE_SUCCESS_UPLOAD_VIDEO = 208;
}
