/*
 * Sends a mail from the signed-in parent to several teachers and reports back to
 * MessageSendActivity. initData must run first: it loads the saved user into the user field, and
 * if there is none or it has no id, it shows a toast and closes the screen. reply then reads that
 * field, so calling it before initData leaves user null. The body is one JSON object posted with
 * OkGo. On success the progress dialog is closed and the activity's replySuccess is called.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.TeacherInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.MessageSendContract;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.user.MessageSendActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Presenter for writing a mail: sends the title and content from the signed-in parent to the chosen
 * teachers (SEND_MAILBOX), then tells the screen it is done.
 */
public class MessageSendPresenter implements MessageSendContract.Presenter {
    private MessageSendActivity activity;
    private User user;

    public MessageSendPresenter(MessageSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            // Without a user id there is no sender for reply, so the screen closes before anything
            // can be sent.
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                activity.showShortToast(R.string.error_login_out_time);
                activity.finishActivity();
            }
        } catch (Exception e) {
            // A failure while reading preferences is only logged. The screen then stays open with
            // user left as it was.
            LogUtil.e("MessageSendPresenter.java", "initData-->>[]" + e);
        }
    }

    @Override
    public void reply(String title, String content, List<TeacherInfo> userList) {
        // When offline, the method stops before building the body, so no progress dialog is shown
        // and nothing is posted.
        if (!NetUtil.isConnected(activity)) {
            activity.showSnackBar(activity.getString(R.string.error_net));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            //收件人：老师 Id，用逗号分隔
            StringBuilder receiveIds = new StringBuilder();
            // Ids are joined with a comma placed only before the second and later ids. For ids 3
            // and 7 the result is "3,7"; an empty list gives an empty string.
            for (TeacherInfo teacherInfo : userList) {
                if (receiveIds.length() > 0) {
                    receiveIds.append(",");
                }
                receiveIds.append(teacherInfo.getId());
            }
            jsonObject.put("requestCode", "SEND_MAILBOX");
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            //发件人：当前家长（userType 0 为家长，与 GET_ALL_MAILBOX 相同）
            jsonObject.put("userType", 0);
            jsonObject.put("sendUserId", user.getId());
            jsonObject.put("sendUserName", MyCommonUtil.getTextString(user.getUserName()));
            jsonObject.put("receiveUserIds", receiveIds.toString());
        } catch (Exception e) {
            // A failure while filling the body is only logged. The post below still runs with
            // whatever fields were put before it.
            LogUtil.e("MessageSendPresenter.java", "reply-->>[title, content, userList]" + e);
        }
        // The dialog opens just before the request goes out; the success callback closes it.
        activity.showProgress("发送中");
        OkGo.<String>post()
                .tag(activity.getTagName())
                .upJson(jsonObject)
                .execute(new MyCallback<String>(activity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The callback runs after the network round trip, so the activity field is
                        // checked before it is used.
                        if (activity != null) {
                            activity.stopProgress();
                            activity.replySuccess();
                        }
                    }
                });
    }
}
