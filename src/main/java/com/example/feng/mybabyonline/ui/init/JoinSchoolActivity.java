/*
 * Lets the user attach a stored baby to a school class, either by choosing area, school and class
 * in turn or by scanning a QR code. initData reads the baby, school and class from the launching
 * Intent and then subscribes to RxBus codes 5 and 6, which fill in the area and school and clear
 * the choices below them. It also subscribes to code 8, which finishes the screen. Picker screens
 * are opened from onViewClicked; a scan result goes through onActivityResult to joinClass.
 * joinClass posts to the server and, on success, marks the baby as pending, saves it and
 * broadcasts codes 8 and 12.
 */
package com.example.feng.mybabyonline.ui.init;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.SchoolInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.bean.ValidateChildGradeRelation;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.feng.mybabyonline.ui.user.CityActivity;
import com.example.feng.mybabyonline.ui.user.ClassListActivity;
import com.example.feng.mybabyonline.ui.user.SchoolListActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.lzy.okgo.OkGo;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import io.reactivex.functions.Consumer;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class JoinSchoolActivity extends BaseActivity{

    /**
     * Request code passed to startActivityForResult for the scanner and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SCANNER = 601;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.top_bg)
    ImageView topBg;
    @BindView(R.id.baby_head_image)
    ImageView babyHeadImage;
    @BindView(R.id.baby_name_tv)
    TextView babyNameTv;
    @BindView(R.id.baby_isopen_tv)
    TextView babyIsopenTv;
    @BindView(R.id.baby_layout)
    LinearLayout babyLayout;
    @BindView(R.id.area_btn)
    LinearLayout areaBtn;
    @BindView(R.id.school_btn)
    LinearLayout schoolBtn;
    @BindView(R.id.class_btn)
    LinearLayout classBtn;
    @BindView(R.id.school_tv)
    TextView schoolTv;
    @BindView(R.id.class_tv)
    TextView classTv;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.scan_btn)
    TextView scanBtn;

    /**
     * Baby being joined; first read from the Intent, then reloaded from preferences before a
     * scan-based join.
     */
    BabyInfo babyInfo;
    /**
     * Chosen school; cleared when a new area arrives on code 5 and replaced on code 6, and handed
     * to the class list screen.
     */
    SchoolInfo schoolInfo;
    ClassInfo classInfo;
    /**
     * Built in initData and used by joinClass to save the updated baby; stays null if initData
     * fails before reaching it.
     */
    PreferencesUtil preferencesUtil;
    /**
     * Logged-in user whose id goes into the join request as parentId.
     */
    User user;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_join_school;
    }

    /**
     * No dependencies are injected for this screen.
     */
    @Override
    protected void setupInjector() {

    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        titleTv.setText(R.string.activity_join_school);
        // Any exception here, including a missing extras Bundle, jumps to the catch, which hides
        // the baby row and leaves preferencesUtil and user null.
        try {
            Bundle bundle = getIntent().getExtras();
            babyInfo = (BabyInfo) bundle.getSerializable("babyInfo");
            // An id of zero or below counts as no baby, so the screen closes at once.
            if (babyInfo == null || babyInfo.getId() <= 0) {
                showShortToast("您还没有添加宝宝");
                finish();
                return;
            }

            babyLayout.setVisibility(View.VISIBLE);
            ShowImageUtil.showCircleImage(JoinSchoolActivity.this, "http://203.0.113.10:9012/macs_kindy/child/" + babyInfo.getUserIcon(), babyHeadImage);
            babyNameTv.setText(MyCommonUtil.isEmpty(babyInfo.getBabyName()) ? "" : babyInfo.getBabyName());

            classInfo = (ClassInfo) bundle.getSerializable("classInfo");
            schoolInfo = (SchoolInfo) bundle.getSerializable("schoolInfo");


            // Both extras present means the class was chosen elsewhere, so the fields are only
            // filled for display and no status request is made.
            if (classInfo != null && schoolInfo != null) {   //从班级列表申请加入班级  这时仅展示选中的班级
                babyIsopenTv.setText("已入园");
                areaTv.setText(MyCommonUtil.isEmpty(schoolInfo.getCity()) ? "" : schoolInfo.getCity());
                schoolTv.setText(MyCommonUtil.isEmpty(schoolInfo.getSchoolName()) ? "" : schoolInfo.getSchoolName());
                classTv.setText(MyCommonUtil.isEmpty(classInfo.getName()) ? "" : classInfo.getName());
            } else {
                // Only for this status is the server asked for the pending class, whose name
                // getInfo writes into the status label.
                if (babyInfo.getIsOpen() == 2) {//正在加入班级  审核中
                    getInfo();
                }
            }

            preferencesUtil = new PreferencesUtil(this);
            user = PreferencesUtil.getUser();
        } catch (Exception e) {
            LogUtil.e("JoinSchoolActivity.java", "initData(行数：62)-->>[]" + e);
            babyLayout.setVisibility(View.GONE);
        }

        // Code 5 carries an area name; a new area invalidates the earlier school and class, so
        // both objects and labels are reset.
        RxBus.getDefault().toObservableWithCode(5,String.class)
                .compose(RxLifecycle.bind(this).<String>withObservable())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        areaTv.setText(MyCommonUtil.getTextString(s));
                        schoolInfo = null;
                        classInfo = null;
                        schoolTv.setText("");
                        classTv.setText("");
                    }
                });
        // Code 6 carries the picked school; the class depends on it, so only the class is cleared.
        RxBus.getDefault().toObservableWithCode(6,SchoolInfo.class)
                .compose(RxLifecycle.bind(this).<SchoolInfo>withObservable())
                .subscribe(new Consumer<SchoolInfo>() {
                    @Override
                    public void accept(SchoolInfo info) throws Exception {
                        schoolInfo = info;
                        schoolTv.setText(MyCommonUtil.getTextString(info.getSchoolName()));
                        classInfo = null;
                        classTv.setText("");
                    }
                });

        // Code 8 is posted by joinClass on success; the listener picks follow-up code 24 or 25
        // from the saved default baby's isOpen value and then closes this screen.
        RxBus.getDefault().toObservableWithCode(8, String.class)
                .compose(RxLifecycle.bind(this).<String>withObservable())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The instance is not kept; the next line reads the default baby through
                        // the static method.
                        new PreferencesUtil(JoinSchoolActivity.this);
                        BabyInfo babyInfo = PreferencesUtil.getDefaultBaby();
                        if (babyInfo!=null){
                            if (babyInfo.getIsOpen()==1){
                                RxBus.getDefault().postWithCode(24,"");
                            }else {
                                RxBus.getDefault().postWithCode(25,"");
                            }
                        }
                        finishActivity();
                    }
                });
    }

    /**
     * Sends GET_VALIDATE_CHILD with the baby id; on a non-null reply the status label shows the
     * grade name followed by the review text.
     */
    private void getInfo() {
        try {
            JSONObject js = new JSONObject();
            js.put("requestCode", "GET_VALIDATE_CHILD");
            js.put("childId", babyInfo.getId());
            OkGo.<ValidateChildGradeRelation>post()
                    .upJson(js)
                    .execute(new MyCallback<ValidateChildGradeRelation>() {
                        @Override
                        public void onSuccess(ValidateChildGradeRelation validateChildGradeRelation, Call call, Response response) {
                            if (validateChildGradeRelation != null) {
                                babyIsopenTv.setText(validateChildGradeRelation.getGradeName() + "   审核中");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared handler for the back button, the three pickers and the scan button, routed by view
     * id.
     */
    @OnClick({R.id.back_btn, R.id.area_btn, R.id.school_btn, R.id.class_btn, R.id.scan_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.area_btn:
                openActivity(CityActivity.class);
                break;
            case R.id.school_btn:
                // School list needs a city, so an empty area label stops here with a snackbar.
                if (MyCommonUtil.isEmpty(areaTv)) {
                    showSnackBar("请先选择地区");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("city", MyCommonUtil.getTextString(areaTv));
                openActivity(SchoolListActivity.class, bundle);
                break;
            case R.id.class_btn:
                // The class list is keyed by school, so both the area and school labels must be
                // non-empty; the check reads labels, not the schoolInfo field.
                if (MyCommonUtil.isEmpty(areaTv)) {
                    showSnackBar("请先选择地区");
                    return;
                }
                if (MyCommonUtil.isEmpty(schoolTv)) {
                    showSnackBar("请先选择学校");
                    return;
                }
                Bundle b = new Bundle();
                b.putSerializable("school", schoolInfo);
                openActivity(ClassListActivity.class,b);
                break;
            case R.id.scan_btn:
                // Opens the scanner for a result; the scanned text comes back in onActivityResult
                // under the key "result".
                Intent openCameraIntent = new Intent(this, CaptureActivity.class);
                startActivityForResult(openCameraIntent, REQUEST_CODE_SCANNER);
                break;
        }
    }

    /**
     * Builds a VALIDATE_CHILD request from the current baby id, the user id, the class id and the
     * phone taken from the QR code. A failed put is only logged, and the request is still sent.
     */
    public void joinClass(String classId, String phone) {
        showProgress("加入中");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("requestCode", "VALIDATE_CHILD");
            jsonObject.put("childId", babyInfo.getId());
            jsonObject.put("parentId", user.getId());
            jsonObject.put("gradeId", classId);
            jsonObject.put("phone", phone);
        } catch (Exception e) {
            LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]" + e);
        }

        OkGo.<String>post()
                .tag(getTagName())
                .upJson(jsonObject)
                .execute(new MyCallback<String>(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Order matters: code 8 is posted first, then the baby is marked as
                            // status 2 and saved, code 12 is broadcast, and the screen closes.
                            RxBus.getDefault().postWithCode(8, "加入成功");
                            babyInfo.setIsOpen(2);
                            preferencesUtil.saveDefaultBaby(babyInfo);
                            RxBus.getDefault().postWithCode(12, "加入班级");
                            showShortToast("申请加入班级");
                            finishActivity();

                        } catch (Exception e) {
                            LogUtil.e("JoinSchoolActivity.java", "onSuccess(行数：233)-->>[s, call, response]" + e);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the scanner is cancelled, is ignored.
        if (requestCode == REQUEST_CODE_SCANNER && data != null) {   //扫描二维码
            try {
                //获取扫描内容
                String code = data.getExtras().getString("result").trim();
                if (MyCommonUtil.isEmpty(code)) {
                    showShortToast("扫描有误");
                    return;
                }
                // The code must split into exactly three comma-separated fields, e.g. "7,abc,xyz"
                // gives classId "7" and phone "abc". The third field is not used, and two or four
                // fields are rejected.
                String[] temp = code.split(",");
                if (temp == null || temp.length != 3) {
                    showShortToast("二维码有误");
                    return;
                }
                //重新获取默认宝宝
                 babyInfo = PreferencesUtil.getDefaultBaby();
                // The second field is passed as the phone.
                joinClass(temp[0],temp[1]);             //0:班级id
            } catch (Exception e) {
            }
        }
    }
}
