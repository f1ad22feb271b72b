/*
 * Confirms joining a class: it shows the school and class passed in the intent and sends a join
 * request with a phone number typed by the user. setupInjector supplies the presenter through the
 * JoinClass component, and initData uses it. initData first asks the presenter to initialize, then
 * fills the area, school, class name, member count and grade views. The submit button rejects an
 * empty phone field and otherwise hands the class, school and phone text to the presenter.
 */
package com.example.feng.mybabyonline.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.SchoolInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerJoinClassComponent;
import com.example.feng.mybabyonline.mvp.module.JoinClassModule;
import com.example.feng.mybabyonline.mvp.presenter.JoinClassPresenter;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

import javax.inject.Inject;

public class JoinClassActivity extends BaseActivity {
    @Inject
    JoinClassPresenter presenter;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.top_bg)
    ImageView topBg;
    @BindView(R.id.phoneEdit)
    EditText phoneEdit;
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    @BindView(R.id.classNumber_tv)
    TextView classNumberTv;
    @BindView(R.id.gradeName_tv)
    TextView gradeNameTv;
    @BindView(R.id.areaTv)
    TextView areaTv;
    @BindView(R.id.schoolTv)
    TextView schoolTv;
    @BindView(R.id.classTv)
    TextView classTv;

    /**
     * Both are read from the intent extras in initData and passed unchanged to the presenter on
     * submit.
     */
    ClassInfo classInfo;
    SchoolInfo schoolInfo;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_join_class;
    }

    @Override
    protected void initData() {
        titleTv.setText(R.string.activity_join_school);
        presenter.initData();
        // Any failure while reading the extras or filling the views, such as a missing extra, is
        // logged, and the remaining views stay unset.
        try {
            Bundle bundle=getIntent().getExtras();
            classInfo= (ClassInfo) bundle.getSerializable("classInfo");
            schoolInfo= (SchoolInfo) bundle.getSerializable("schoolInfo");

            areaTv.setText(schoolInfo.getCity());
            schoolTv.setText(schoolInfo.getSchoolName());
            classTv.setText(classInfo.getName());
            // The member count gets the 人 suffix; for example 30 becomes "30人".
            classNumberTv.setText(classInfo.getNumber()+"人");
            gradeNameTv.setText(classInfo.getGradeName());

        } catch (Exception e) {
            LogUtil.e("JoinClassActivity.java", "initData(行数：56)-->>[]" + e);
        }
    }

    @Override
    protected void setupInjector() {
        DaggerJoinClassComponent
                .builder()
                .joinClassModule(new JoinClassModule(this))
                .build()
                .inject(this);
    }

    @OnClick({R.id.back_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.submit_btn:
                // An empty field shows a prompt and returns before the presenter is called.
                if (MyCommonUtil.isEmpty(phoneEdit)) {
                    showSnackBar("请填写手机号码");
                    return;
                }
                presenter.joinClass(classInfo,schoolInfo,MyCommonUtil.getTextString(phoneEdit));
                break;
        }
    }
}
