/*
 * Displays one notice's title, time and body from intent extras and then posts a status update for
 * it. initData sets the header, loads the current user from PreferencesUtil into mUser, fills the
 * text views and calls update_notice_status, which reads the id extra and mUser; the back button
 * just finishes the activity. The update is sent only when the device is online, otherwise a
 * network error snackbar is shown, and the request's success callback does nothing.
 */
package com.example.feng.mybabyonline.ui.user;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class NoticeXiangqing extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tvv)
    TextView titleTvv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.content_tv)
    TextView contentTv;

    String title;
    String content;
    String id;
    String time;


    @Override
    protected int setRootViewId() {
        return R.layout.xiangqing_notice;
    }

    @Override
    protected void initData() {
        titleTvv.setText("公告详情");
        // mUser must be set before update_notice_status runs below, because the request reads its
        // id.
        mUser = PreferencesUtil.getUser();//获取赋值了的user
        try {
            title = getIntent().getStringExtra("title");
            id = getIntent().getStringExtra("id");
            time = getIntent().getStringExtra("time");
            content = getIntent().getStringExtra("content");
            // Title and content are both required before any text is filled; if either extra is
            // missing, all three views keep their layout text.
            if (title!=null&&content!=null){
                timeTv.setText(time);
                titleTv.setText(MyCommonUtil.getTextString(title));
                contentTv.setText(MyCommonUtil.getTextString(content));
            }

        } catch (Exception e) {
            Log.e("111", "initData: 数据异常");
        }

        update_notice_status();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setupInjector() {

    }

    public void update_notice_status() {
        // Offline, no request is built; only the snackbar is shown.
        if (NetUtil.isConnected(this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The body carries the request code, the notice id from the extra, the parent id
                // from mUser and status 1; a failure while building it is logged, and the request
                // is still sent with whatever fields were put.
                jsonObject.put("requestCode", "UPDATE_NOTICE_STATUS");
                jsonObject.put("id", id);
                jsonObject.put("parentId", mUser.getId());
                jsonObject.put("status", 1);
            } catch (Exception e) {
                LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]" + e);
            }

            ((PostRequest) OkGo.post()
                    .tag(this)
                    .upJson(jsonObject))
                    .execute(new MyCallback<String>(NoticeXiangqing.this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                        }

                    });
        } else {
            showSnackBar(getString(R.string.error_net));
        }
    }

}
