/*
 * Shows one record passed in the launching intent under the key "attendance": its image loaded
 * from a server path, its creation time formatted as text, and its Info text. onCreate reads the
 * extra after the base class has set up the screen. It then fills each view only when the matching
 * value is present, and logs instead when it is missing. The back button closes the screen.
 */
package com.example.feng.mybabyonline.ui.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.UserMessage;
import com.example.feng.mybabyonline.support.utils.CircleTimeUtils;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;

public class ImageActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.attenImage)
    ImageView attenImage;

    @BindView(R.id.Info)
    TextView Info;

    /**
     * Set once in onCreate from the intent; it stays null when the extra is absent, and then no
     * view is filled.
     */
    UserMessage  attendance;

    @Override
    protected void initData() {

    }

    @Override
    protected void setupInjector() {

    }

    @Override
    protected int setRootViewId() {
        return R.layout.imageactivity;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attendance = (UserMessage) getIntent().getSerializableExtra("attendance");
        //判空
        if (attendance == null){
            // Without this early exit every getter below would be called on null; the screen stays
            // open with its views empty.
            Log.e("111", "onCreate: 传递数据异常");
            return;
        }
        //加载图片
         if (attendance.getImageAddress() != null){
                // The record's image path is appended to a fixed server folder to form the full
                // image URL.
                String UploadImageServer = "http://203.0.113.10:9012/face/"+attendance.getImageAddress();
                ShowImageUtil.showNomalHeadImage(ImageActivity.this,UploadImageServer, attenImage);
         }else
         {     Log.e("111", "onCreate: 图片地址为空");
         }
        //考勤时间
        if(attendance.getCreateTime()!=0){
            // A createTime of 0 is treated as unset and leaves the time view untouched.
            time_tv.setText(CircleTimeUtils.dateToString1(attendance.getCreateTime()));
        }else {Log.e("111", "onCreate: 时间为空");}

        if (attendance.getInfo()!=null){
            Info.setText(attendance.getInfo());

        }else {Log.e("111", "onCreate: 描述为空");}

    }

    @OnClick({R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
        }
    }
}
