/*
 * Shows a class course schedule with a banner of schedule images for the stored user's default
 * baby. initData configures the banner and, when a user id is stored, sets up two non-scrolling
 * grids with placeholder cells and starts getClassId. When that request succeeds, getClassId
 * stores the returned grade id and calls getData. getData fetches the schedule and appends the
 * first entry's image names to imageAddress, which feeds the banner. Banner clicks preview every
 * stored image from the clicked position. Icon clicks open only imgAddress, the first stored name.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.CourseInfo;
import com.example.feng.mybabyonline.bean.CourseTableInfo;
import com.example.feng.mybabyonline.bean.TermInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.adapter.CourseTableAdapter;
import com.example.feng.mybabyonline.support.adapter.CourseTableLeftAdapter;
import com.example.feng.mybabyonline.support.utils.BannerGlideImageLoader;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.zoomImage.PicViewActivity;
import com.example.frecyclerviewlibrary.decoration.SpaceDecoration;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;
import com.example.uilibrary.ninergridview.ImageInfo;
import com.example.uilibrary.ninergridview.ImagePreviewActivity;
import com.example.uilibrary.utils.DateUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.lzy.okgo.OkGo;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The root view is inflated once and then cached, so views bound to it stay the same across later
 * onCreateView calls.
 */
public class CourseTableFragment extends BaseFragment {


    @BindView(R.id.rv_table_recommend)
    RecyclerView tableRv;
    @BindView(R.id.rv_table_left)
    RecyclerView tableLeftRv;
    @BindView(R.id.iv_class_table_icon)
    ImageView iv_class_table_icon;
    @BindView(R.id.baby_photo)
    Banner banner;
    CourseTableAdapter adapter;
    CourseTableLeftAdapter courseTableLeftAdapter;
    PreferencesUtil preferencesUtil;
    User user;
    /**
     * Set only from the grade lookup response; getData sends it as gradeId.
     */
    String classId;
    ClassInfo selectClassInfo;
    /**
     * When non-null, getData asks for this term's schedule instead of the one for today's date.
     */
    TermInfo selectTermInfo;
    /**
     * Holds imageAddress's first entry after a schedule with images arrives, and stays null before
     * that; the icon click builds its URL from it.
     */
    private String imgAddress;
    /**
     * Holds the first schedule entry of the latest non-empty response.
     */
    private CourseTableInfo mCourseTableInfo;
    /**
     * Image file names (not full URLs) read by both the banner and the preview; getData appends to
     * it and never clears it.
     */
    private List<String> imageAddress = new ArrayList<>();
    @Override
    protected int initView() {
        return R.layout.fragment_course_table;
    }

    @Override
    protected void initData() {
        preferencesUtil = new PreferencesUtil(getActivity());
        user = PreferencesUtil.getUser();
        // Runs before the user check, so the banner is configured and clickable even when the
        // method returns early without a user.
        initBanner();
        if (user == null || MyCommonUtil.isEmpty(user.getId())) {
            return;
        }
        adapter = new CourseTableAdapter();
        courseTableLeftAdapter = new CourseTableLeftAdapter();
        // The course grid has 5 columns and the side column has 1; scrolling is off in both.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(getActivity(), 5);
        layoutManager.setScrollEnabled(false);
        MyGridLayoutManager lm = new MyGridLayoutManager(getActivity(), 1);
        lm.setScrollEnabled(false);
        tableRv.setLayoutManager(layoutManager);
        tableLeftRv.setLayoutManager(lm);
        tableRv.setAdapter(adapter);
        tableLeftRv.setAdapter(courseTableLeftAdapter);
        tableRv.addItemDecoration(new SpaceDecoration(25));
        tableLeftRv.addItemDecoration(new SpaceDecoration(25));
        // 20 empty cells fill 4 rows of 5 columns, matching the 4 side labels added below.
        for (int i = 0; i<20; i++){
            adapter.addData(new CourseInfo());
        }
        for (int i = 0; i<4; i++){
            // Side labels are a fixed prefix plus the index 0 to 3.
            courseTableLeftAdapter.addData("shabi"+i);
        }

        // The default baby is passed straight in, and getClassId reads its id.
        getClassId(PreferencesUtil.getDefaultBaby());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // While isFirstLoad is true the layout is inflated. After onViewCreated clears the flag,
        // the cached root is returned instead.
        if (isFirstLoad) {
            // 懒加载时，要加载的布局一定要放到这个下面
            root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        }
        return root;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFirstLoad = false;
    }

    @Override
    protected void setupInjector() {

    }

    /**
     * Auto-play is off, so pages change only when swiped.
     */
    private void initBanner() {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerGlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(false);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Each stored name gets the fixed server path prefix. With names a.jpg and b.jpg
                // and position 1, the preview opens on b.jpg.
                Intent intent = new Intent();
                ImageInfo info;
                List<ImageInfo> imageInfo = new ArrayList<>();
                 for (String s : imageAddress) {
                    info = new ImageInfo();
                     info.setBigImageUrl("http://203.0.113.10:9012/macs_kindy/gradeSchedule/" + s);
                     imageInfo.add(info);
                    }
                intent.setClass(getContext(), ImagePreviewActivity.class);
                 Bundle bundle = new Bundle();
                 // The cast works because ArrayList implements Serializable.
                 bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
                 bundle.putInt("CURRENT_ITEM", position);
                 intent.putExtras(bundle);
                 getContext().startActivity(intent);
                // Passing 0 for both animations turns off the transition into the preview.
                getActivity().overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * 是否使用ViewPager嵌套fragment
     * @return true为使用 false为不使用
     */
    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }

    /**
     * A JSON error is logged and the request is still sent. The request is skipped if the fragment
     * is no longer attached to an activity.
     */
    public void getClassId(BabyInfo babyInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_GRADE_BY_CHILDID");
            jsonObject.put("childId",babyInfo.getId());
        } catch (Exception e) {
            LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]" + e);
        }
        if (getActivity() == null)
            return;
        OkGo.<String>post()
                .tag(getTagName())
                .upJson(jsonObject)
                .execute(new MyCallback<String>(this) {
                    @Override
                    public void onSuccess(String string, Call call, Response response) {
                         // The whole response body is used as the grade id, and the schedule
                         // request is chained only after it arrives.
                         classId = string;
                        getData();
                    }
                });
    }
    public void getData() {
        user = PreferencesUtil.getUser();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "FIND_SCHEDULE");
            jsonObject.put("gradeId", classId);
            // A selected term takes priority; otherwise today's date in year-month-day format
            // picks the schedule.
            if (selectTermInfo != null)
                jsonObject.put("termId", selectTermInfo.getId());
            else
                jsonObject.put("currentDate", DateUtil.getCurDateStr(DateUtil.FORMAT_YMD));
        } catch (Exception e) {
            LogUtil.e("SignInMonthPresenter.java", "getData(行数：53)-->>[date]" + e);
        }
        if (getActivity() == null)
            return;
        OkGo.<List<CourseTableInfo>>post()
                .tag(getTagName())
                .upJson(jsonObject)
                .execute(new MyCallback<List<CourseTableInfo>>(this) {
                    @Override
                    public void onSuccess(List<CourseTableInfo> courseTableInfos, Call call, Response response) {
                        // The progress indicator stops before the empty check, so it also ends
                        // when there are no results.
                        stopProgress();
                        // An empty response leaves mCourseTableInfo, the banner and imageAddress
                        // as they were.
                        if (MyCommonUtil.isEmpty(courseTableInfos))
                            return;
                        mCourseTableInfo = null;
                        if (courseTableInfos.size() > 0) {
                            mCourseTableInfo = courseTableInfos.get(0);
                            // Only the first entry is used. "a.jpg,b.jpg" adds two names, and a
                            // value with no comma adds one.
                            if (courseTableInfos.get(0).getImageAddress().contains(",")){
                                String[] images = courseTableInfos.get(0).getImageAddress().split(",");
                                for (String i:images){
                                    imageAddress.add(i);
                                }
                                Log.e("getCourseList",courseTableInfos.get(0).getImageAddress());
                            }
                            else {
                                imageAddress.add(courseTableInfos.get(0).getImageAddress());
                                Log.e("imageAddress",courseTableInfos.get(0).getImageAddress());
                            }

                        }
                        // The getContext check keeps the banner from being started after the
                        // fragment detaches. The icon then shows the first name in the list.
                        if (!imageAddress.isEmpty() && getContext() != null) {
                            imgAddress = imageAddress.get(0);
                            banner.setImages(imageAddress);
                            banner.start();
                        }
                    }
                    @Override
                    public void onMyError(int code, String errorMsg) {
                        showShortToast("错误代码：" + code + "," +errorMsg);
                    }
                });
    }
    /**
     * Sends the icon's on-screen rectangle as "rect" and the full URL of imgAddress as "url".
     */
    @OnClick({R.id.iv_class_table_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_class_table_icon: {
                Intent intents = new Intent(getContext(), PicViewActivity.class);
                Rect rect = new Rect();
                iv_class_table_icon.getGlobalVisibleRect(rect);
                intents.putExtra("rect", rect);
                intents.putExtra("url", "http://203.0.113.10:9012/macs_kindy/gradeSchedule/"+imgAddress);
                startActivity(intents);
                break;
            }
            default:
                break;
        }
    }
}
