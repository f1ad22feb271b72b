/*
 * Hosts one feature page for the nine-tile kindergarten grid. initData reads the "index" and
 * "title" extras, shows the title and places the fragment for that index in the content container.
 * Indexes 0 to 8 follow the order of KindergartenFragment.titles, and every index except 0 hides
 * the camera button. The camera button asks the server for the default baby's class id and opens
 * SendClassNewsActivity with it.
 */
package com.example.feng.mybabyonline.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.classes.ClassMemberFragment;
import com.example.feng.mybabyonline.ui.classes.ClassNewsFragment;
import com.example.feng.mybabyonline.ui.classes.ClassNoticeFragment;
import com.example.feng.mybabyonline.ui.classes.ClassVideoFragment;
import com.example.feng.mybabyonline.ui.classes.CourseTableFragment;
import com.example.feng.mybabyonline.ui.classes.HealthRecordFragment;
import com.example.feng.mybabyonline.ui.classes.RecipesFragment;
import com.example.feng.mybabyonline.ui.classes.SchoolAlbumFragment;
import com.example.feng.mybabyonline.ui.classes.SchoolNewsFragment;
import com.example.feng.mybabyonline.ui.classes.SendClassNewsActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ProxyActivity extends BaseActivity {
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_proxy;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Log.e("ProxyActivity","init");
        // A missing index extra defaults to 0, the class news page.
        int index = intent.getIntExtra("index", 0);
        String title = intent.getStringExtra("title");
        intent.getStringExtra("classId");
        titleTv.setText(title);

        Fragment fragment = null;
        // Only case 0, class news, leaves the camera button as the layout defines it.
        switch (index) {
            case 0:
                fragment = new ClassNewsFragment();
                break;
            case 1:
                ivCamera.setVisibility(View.GONE);
                fragment = new ClassVideoFragment();
                break;
            case 2:
                ivCamera.setVisibility(View.GONE);
                fragment = new ClassMemberFragment();
                break;
            case 3:
                ivCamera.setVisibility(View.GONE);
                fragment = new HealthRecordFragment();
                break;
            case 4:
                ivCamera.setVisibility(View.GONE);
                fragment = new RecipesFragment();
                break;
            case 5:
                ivCamera.setVisibility(View.GONE);
                fragment = new CourseTableFragment();
                break;
            case 6:
                ivCamera.setVisibility(View.GONE);
                fragment = new ClassNoticeFragment();
                break;
            case 7:
                ivCamera.setVisibility(View.GONE);
                fragment = new SchoolAlbumFragment();
                break;
            case 8:
                ivCamera.setVisibility(View.GONE);
                fragment = new SchoolNewsFragment();
                break;
        }

        // replace removes any fragment already in the content container before adding the chosen
        // one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .commit();

    }

    @Override
    protected void setupInjector() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handlers of this activity.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finishActivity();
    }

    // The camera button of the class news page opens the publish screen for the default baby's class.
    @OnClick(R.id.iv_camera)
    public void onCameraClicked() {
        getClassId(PreferencesUtil.getDefaultBaby());
    }
    /**
     * Without a network connection, it only shows a snackbar. Otherwise it posts a
     * GET_GRADE_BY_CHILDID request for the baby's id, tagged with getTagName(). The response body,
     * the class id, is passed under "classId" to SendClassNewsActivity.
     */
    public void getClassId(BabyInfo babyInfo) {
        if (NetUtil.isConnected(this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_GRADE_BY_CHILDID");
                jsonObject.put("childId",babyInfo.getId());
            } catch (Exception e) {
                LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]" + e);
            }
            OkGo.<String>post()
                    .tag(getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("classId",s);
                            openActivity(SendClassNewsActivity.class,bundle);
                        }
                    });
        }else{
            showSnackBar(getString(R.string.error_net));
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
