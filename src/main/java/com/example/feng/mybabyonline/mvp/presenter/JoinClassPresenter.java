/*
 * Sends a request to put the stored default child into a chosen class, then updates local state so
 * other screens can react. initData runs first. It loads the logged-in user and the default child,
 * and it closes the screen if either is missing. joinClass needs both of them. When the server
 * accepts the request, joinClass marks the child, saves it again as the default, records a grade
 * id, posts two bus events and closes the activity.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.SchoolInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.JoinClassContract;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.SPUtils;
import com.example.feng.mybabyonline.ui.user.JoinClassActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class JoinClassPresenter implements JoinClassContract.Presenter {
    private JoinClassActivity activity;
    /**
     * Both fields are filled by initData and read by joinClass and its callback, so joinClass must
     * not run before initData succeeds.
     */
    private User user;
    private BabyInfo babyInfo;
    private PreferencesUtil preferencesUtil;

    public JoinClassPresenter(JoinClassActivity activity) {
        this.activity = activity;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            babyInfo = PreferencesUtil.getDefaultBaby();
            // A missing user or an empty user id ends the screen with a login-timeout toast, and
            // the child is not checked.
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                activity.showShortToast(R.string.error_login_out_time);
                activity.finishActivity();
                return;
            }
            // A negative child id is handled the same as no child: the screen shows a toast and
            // closes.
            if (babyInfo == null || babyInfo.getId() < 0) {
                activity.showShortToast("您还有没有添加孩子");
                activity.finishActivity();
                return;
            }
        } catch (Exception e) {
            // Any exception here is only logged, and the screen stays open.
            LogUtil.e("JoinClassPresenter.java", "initData(行数：51)-->>[]" + e);
        }
    }

    @Override
    public void joinClass(final ClassInfo classInfo, final SchoolInfo schoolInfo, String phone) {
        if (NetUtil.isConnected(activity)) {
            activity.showProgress("验证中");
            JSONObject jsonObject = new JSONObject();
            // If filling the body fails, the error is only logged and the request is still sent
            // with whatever fields were added.
            try {
                jsonObject.put("requestCode", "VALIDATE_CHILD");
                jsonObject.put("childId", babyInfo.getId());
                jsonObject.put("parentId", user.getId());
                jsonObject.put("gradeId", classInfo.getId());
                jsonObject.put("phone", phone);
            } catch (Exception e) {
                LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]" + e);
            }
            ((PostRequest) OkGo.post().tag(activity.getTagName()).upJson(jsonObject))
                    .execute(new MyCallback<String>(activity) {
                        @Override
                        public void onSuccess(String schoolName, Call call, Response response) {
                            // The callback can arrive after the request was started, so it does
                            // nothing when no activity is held.
                            if (activity != null) {
                                activity.stopProgress();
                                // The child's open state is set locally without reading the
                                // response body, then the child is saved as the default. The grade
                                // id written under "dafaugradeid" is the child's own, not
                                // classInfo's.
                                babyInfo.setIsOpen(2);
                                preferencesUtil.saveDefaultBaby(babyInfo);
                                SPUtils.put(activity, "dafaugradeid", babyInfo.getGradeId());
                                // Both bus events are posted before the activity finishes, so
                                // subscribers are notified while this screen still exists.
                                RxBus.getDefault().postWithCode(8, "加入成功");
                                RxBus.getDefault().postWithCode(12, "加入班级");
                                activity.showShortToast("申请加入班级成功");//申请加入班级成功
                                activity.finishActivity();
                            }
                        }
                    });
        } else {
            // When there is no network, no request is made and a snackbar shows the network error.
            activity.showSnackBar(activity.getString(R.string.error_net));
        }
    }
}
