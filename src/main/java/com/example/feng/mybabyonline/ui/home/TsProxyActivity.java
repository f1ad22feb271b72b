/*
 * Hosts one feature page for the type 1 and type 2 kindergarten grids, where the same tile index
 * can mean a different page depending on the stored user's school type. For index 0, type 1 shows
 * class news and type 2 shows class members; for index 1, type 1 shows class members and type 2
 * shows a toast. Index 3 gives notices for type 1 and the course table for type 2, index 4 gives
 * the album for type 1 and notices for type 2, and indexes 2 and 5 always give recipes and school
 * news. When no fragment is chosen, the content container is left as it is. For index 0, the
 * camera button opens SendClassNewsActivity with the passed class id, or with one fetched first
 * when none was passed.
 */
package com.example.feng.mybabyonline.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.classes.ClassMemberFragment;
import com.example.feng.mybabyonline.ui.classes.ClassNewsFragment;
import com.example.feng.mybabyonline.ui.classes.ClassNoticeFragment;
import com.example.feng.mybabyonline.ui.classes.CourseTableFragment;
import com.example.feng.mybabyonline.ui.classes.RecipesFragment;
import com.example.feng.mybabyonline.ui.classes.SchoolAlbumFragment;
import com.example.feng.mybabyonline.ui.classes.SchoolNewsFragment;
import com.example.feng.mybabyonline.ui.classes.SendClassNewsActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.NetUtil;
import com.example.uilibrary.utils.ToastUtil;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class TsProxyActivity extends BaseActivity {
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.title_tv)
    TextView titleTv;

    User user = null;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_proxy;
    }

    @Override
    protected void initData() {
       // The user is re-read from preferences on every initData, so the school type saved by
       // KindergartenFragment decides the mapping.
       user = PreferencesUtil.getUser();
        Intent intent = getIntent();
        int index = intent.getIntExtra("index", 0);
        String title = intent.getStringExtra("title");
        // final so the camera click listener can read it; it is present only for index 0, and only
        // if KindergartenFragment had its class id before the click.
        final String classId = intent.getStringExtra("classId");
        titleTv.setText(title);
        Fragment fragment = null;
        switch (index) {

            // Type 1 gets class news with the camera shown and type 2 gets class members. Any
            // other type shows the camera but chooses no fragment.
            case 0:
                if (user != null) {
                    if (user.getSchoolType() == 1) {
                        ivCamera.setVisibility(View.VISIBLE);
                        fragment = new ClassNewsFragment();
                    } else {
                        if (user.getSchoolType() == 2) {
                            fragment = new ClassMemberFragment();
                        } else {
                            ivCamera.setVisibility(View.VISIBLE);
                        }
                    }

                    // The listener is attached for every school type in this case, even when the
                    // type 2 branch leaves the camera's visibility as the layout defines it.
                    ivCamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null or empty classId extra triggers a server lookup for the
                            // default baby's class id before the publish screen opens; otherwise
                            // the extra is used directly.
                            if (TextUtils.isEmpty(classId)) {
                                new PreferencesUtil(TsProxyActivity.this);
                                final BabyInfo babyInfo = PreferencesUtil.getDefaultBaby();
                                getClassId(babyInfo);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("classId",classId);
                                openActivity(SendClassNewsActivity.class,bundle);
                            }
                        }
                    });
                }

                break;

            case 1:
                ivCamera.setVisibility(View.GONE);
                // For type 2, this tile (attendance) only shows a toast, and fragment stays null,
                // so nothing replaces the container.
                if (user.getSchoolType() == 2) {

                    ToastUtil.showToast(TsProxyActivity.this,"正在开发中...");
                } else {
                    fragment = new ClassMemberFragment();
                }


                break;
            case 2:
                ivCamera.setVisibility(View.GONE);
                fragment = new RecipesFragment();
                break;
            case 3:
                ivCamera.setVisibility(View.GONE);
                // Type 2's activity-plan tile reuses CourseTableFragment; type 1 uses this
                // position for notices.
                if (user.getSchoolType() == 2) {
                    fragment = new CourseTableFragment();
                } else {
                    fragment = new ClassNoticeFragment();
                }
                break;
            case 4:
                ivCamera.setVisibility(View.GONE);
                if (user.getSchoolType() == 2) {
                    fragment = new ClassNoticeFragment();
                } else {
                    fragment = new SchoolAlbumFragment();
                }
                break;

            case 5:
                ivCamera.setVisibility(View.GONE);
                fragment = new SchoolNewsFragment();
                break;
        }

        // 没有可显示的页面时不做替换
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, fragment)
                    .commit();
        }

    }

    @Override
    protected void setupInjector() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finishActivity();
    }
    /**
     * Same lookup as in ProxyActivity: without a network connection only a snackbar is shown.
     * Otherwise the GET_GRADE_BY_CHILDID response, the class id, is passed under "classId" to
     * SendClassNewsActivity.
     */
    public void getClassId(final BabyInfo babyInfo) {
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
