/*
 * Shows a pending relation request passed as the "data" extra and lets the user withdraw it.
 * onCreate maps the request's parent type to a label from the Relation string array, and closes
 * the screen if no request was passed. Tapping the login button posts a JSON body with code
 * REPEAL_RELATION_MESSAGE, the child id and the request id, and shows progress until the reply.
 * Success closes the screen; failure only hides the progress.
 */
package com.example.feng.mybabyonline.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitingActivity extends BaseActivity {
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.scan_btn)
    TextView scanBtn;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_btn)
    ImageView backBtn;

    /**
     * Labels from the Relation array in their resource order, indexed by parent type minus one.
     */
    private List<String> contentList;
    /**
     * Request shown on this screen, read once in onCreate; cancelInviting takes its child id and
     * request id from it.
     */
    private ParentRelationtBean bean;

    @Override
    protected void initData() {

    }

    @Override
    protected void setupInjector() {

    }

    @Override
    protected int setRootViewId() {
        return R.layout.activity_inviting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (ParentRelationtBean) getIntent().getSerializableExtra("data");
        contentList = Arrays.asList(getResources().getStringArray(R.array.Relation));
        // Parent types are treated as 1-based: a type of 1 shows the first label of the array, 2
        // the second.
        if (bean != null)
            tvRelation.setText(contentList.get(bean.getParentsType() - 1));
        else finishActivity();
    }

    @OnClick({R.id.back_btn, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            // Despite its id, this button withdraws the request rather than signing in.
            case R.id.login_btn:
                cancelInviting();
                break;
        }
    }

    private void cancelInviting() {
        showProgress();
        try {
            JSONObject js = new JSONObject();
            js.put("requestCode", "REPEAL_RELATION_MESSAGE");
            js.put("childId", bean.getChildId());
            js.put("relationMessageId", bean.getId());

            // Progress stays visible until one of the callbacks below runs.
            OkGo.<String>post()
                    .upJson(js)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            stopProgress();
                            finishActivity();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // On failure the screen stays open, so the user can tap again to
                            // retry.
                            super.onError(call, response, e);
                            stopProgress();
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
