/*
 * Shows the current user's notification screen with three rows: invitations, messageType 0
 * messages and messageType 1 messages, each with its newest text, a relative time and a count
 * badge. onCreate wires the row clicks through initHead, then fires two JSON POST requests,
 * getInviteList and getOthersMessage, whose callbacks fill the rows. Both requests run again
 * whenever an RxBus event with code 29 arrives, and one of them runs again when a row's detail
 * screen returns RESULT_OK. initHead looks up the invitation row views by hand, so it must run
 * before either request's callback can touch them.
 */
package com.example.feng.mybabyonline.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.compact.RxLifecycleCompact;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.ChildParentsRelationMessage;
import com.example.feng.mybabyonline.bean.UserMessage;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.CircleTimeUtils;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.home.InviteParentMessageActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.xinlan.dragindicator.DragIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifactionActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches on them to choose
     * which request to rerun.
     */
    private static final int REQUEST_INVITE_MESSAGE = 300;
    private static final int REQUEST_USER_MESSAGE = 200;
    private static final int REQUEST_Atten_MESSAGE = 400;
    @BindView(R.id.iv_message_head)
    CircleImageView ivMessageHead;
    @BindView(R.id.rl_message_content)
    RelativeLayout rlMessageContent;
    @BindView(R.id.rl_message_content_kaoqin)
    RelativeLayout rl_message_content_kaoqin;
    @BindView(R.id.iv_message_head_kaoqin)
    CircleImageView ivMessageHeadKaoqin;
    @BindView(R.id.tv_message_type)
    TextView tvMessageType;
    @BindView(R.id.tv_user_message)
    TextView tvUserMessage;
    @BindView(R.id.tv_user_time)
    TextView tvUserTime;
    @BindView(R.id.tv_user_messsage_number)
    DragIndicatorView tvUserMesssageNumber;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.scan_btn)
    TextView scanBtn;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Invitation row views that are not bound by annotation; initHead assigns them with
     * findViewById, and getInviteList's callback writes to them.
     */
    private TextView tvMessage;
    private TextView tvTime;
    private DragIndicatorView tvNumber;

    @BindView(R.id.tv_user_message_kaoqin)
    TextView tvUserMessageKaoqin;
    @BindView(R.id.tv_user_messsage_number_kaoqin)
    DragIndicatorView tvUserMesssageNumberKaoqin;
    @BindView(R.id.tv_user_time_kaoqin)
    TextView tvUserTimeKaoqin;
    @BindView(R.id.tv_message_type_kaoqin)
    TextView tvMessageTypeKaoqin;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_notifaction;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupInjector() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv.setText("我的消息");
        // Must come before the requests below, because it assigns tvMessage, tvTime and tvNumber,
        // which getInviteList's callback uses.
        initHead();
        // Any event posted with code 29 and a String payload reloads both sections, and the
        // payload itself is ignored. The stream is composed with RxLifecycleCompact bound to this
        // activity, so the subscription follows the activity's lifecycle.
        RxBus.getDefault().toObservableWithCode(29, String.class)
                .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        getInviteList();
                        getOthersMessage();
                    }
                });
        // Initial load. Each request updates only its own rows when its response arrives, so the
        // order in which the two replies come back does not matter.
        getInviteList();
        getOthersMessage();
    }

    /**
     * 获取用户消息数据
     */
    private void getOthersMessage() {
        try {
            JSONObject js = new JSONObject();
            // One request returns both message kinds, and the callback splits them into the two
            // rows.
            js.put("requestCode", "GET_USER_MESSAGED");
            js.put("userId", mUser.getId());
            js.put("userType", 0);
            ((PostRequest) OkGo.post().upJson(js)).execute(new MyCallback<List<UserMessage>>() {
                @Override
                public void onSuccess(List<UserMessage> messages, Call call, Response response) {
                    // A null or empty result hides both badges and returns early, and the row
                    // texts keep whatever they showed before.
                    if (messages == null || messages.size() <= 0) {
                        tvUserMesssageNumber.setVisibility(View.GONE);
                        tvUserMesssageNumberKaoqin.setVisibility(View.GONE);
                        return;
                    }
                    List<UserMessage> temp = new ArrayList<>();
                    List<UserMessage> attendance = new ArrayList<>();
                    int size = messages.size();
                    // Only entries with stat 0 are kept. messageType 0 entries go to temp,
                    // messageType 1 entries go to attendance, and any other type is dropped. For
                    // example, [type 0 stat 0, type 0 stat 1, type 1 stat 0, type 2 stat 0] gives
                    // a temp of size 1 and an attendance list of size 1.
                    for (int i = 0; i < size; i++) {
                        UserMessage bean = messages.get(i);
                        if (bean.getMessageType() == 0) {
                            if (bean.getStat() == 0) {
                                temp.add(bean);
                            }
                        } else if (bean.getMessageType() == 1) {
                            if (bean.getStat() == 0) {
                                attendance.add(bean);
                            }
                        }
                    }
                    if (temp.size() > 0) {
                        // The first kept entry in server order is shown, and no sorting by time
                        // happens here.
                        UserMessage userMessage = temp.get(0);
                        tvUserMessage.setText(userMessage.getInfo());
                        tvMessageType.setText("入园申请结果");
                        tvUserTime.setText(CircleTimeUtils.timeLogic(userMessage.getCreateTime()));
                    }
                    if (attendance.size() > 0) {
                        UserMessage attenMessage = attendance.get(0);
                        tvUserMessageKaoqin.setText(attenMessage.getInfo());
                        tvMessageTypeKaoqin.setText("考勤推送结果");
                        tvUserTimeKaoqin.setText(CircleTimeUtils.timeLogic(attenMessage.getCreateTime()));
                    }
                    // The badge shows the number of kept entries, so three stat-0 entries of type
                    // 0 show "3". A count of zero hides the badge.
                    if (temp.size() > 0) {
                        tvUserMesssageNumber.setVisibility(View.VISIBLE);
                        tvUserMesssageNumber.setText(temp.size() + "");
                    } else {
                        tvUserMesssageNumber.setVisibility(View.GONE);
                    }
                    if (attendance.size() > 0) {
                        tvUserMesssageNumberKaoqin.setVisibility(View.VISIBLE);
                        tvUserMesssageNumberKaoqin.setText(attendance.size() + "");
                    } else {
                        tvUserMesssageNumberKaoqin.setVisibility(View.GONE);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取邀请列表数据
     */
    private void getInviteList() {
        try {
            JSONObject js = new JSONObject();
            // The current user's id is sent as parentsId.
            js.put("requestCode", "GET_RELATION_MESSAGE");
            js.put("parentsId", mUser.getId());
            ((PostRequest) OkGo.post().upJson(js)).execute(new MyCallback<List<ChildParentsRelationMessage>>() {
                @Override
                public void onSuccess(List<ChildParentsRelationMessage> list, Call call, Response response) {
                    // A null or empty list only hides the badge; the row text and time are left as
                    // they were.
                    if (list == null || list.size() <= 0) {
                        tvNumber.setVisibility(View.GONE);
                        return;
                    }
                    // The preview uses the first entry of the whole list whatever its type, while
                    // the badge below counts only type 0 entries.
                    ChildParentsRelationMessage bean = list.get(0);
                    tvMessage.setText(bean.getInfo());
                    tvTime.setText(CircleTimeUtils.timeLogic(bean.getCreateTime()));
                    ArrayList<ChildParentsRelationMessage> temp = new ArrayList<>();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ChildParentsRelationMessage message = list.get(i);
                        if (message.getType() == 0) {
                            temp.add(message);
                        }
                    }
                    // If entries exist but none has type 0, a toast is shown and the badge is
                    // hidden; two entries of type 1, for example, produce the toast and no badge.
                    if (temp.size() > 0) {
                        tvNumber.setVisibility(View.VISIBLE);
                        tvNumber.setText(temp.size() + "");
                    } else {
                        Toast.makeText(NotifactionActivity.this, "没有可邀请的人", Toast.LENGTH_SHORT).show();
                        tvNumber.setVisibility(View.GONE);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化头部点击事件
     */
    private void initHead() {
        // The invitation row opens InviteParentMessageActivity, and a RESULT_OK return reloads
        // only the invitation list.
        findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotifactionActivity.this, InviteParentMessageActivity.class);
                startActivityForResult(intent, REQUEST_INVITE_MESSAGE);
            }
        });
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvNumber = (DragIndicatorView) findViewById(R.id.tv_number);

        // Both message rows reload through getOthersMessage when their screens return, because
        // that single request fills both rows.
        rlMessageContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotifactionActivity.this, UserMessageActivity.class);
                startActivityForResult(intent, REQUEST_USER_MESSAGE);
            }
        });
        rl_message_content_kaoqin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotifactionActivity.this, AttendanceMessageActivity.class);
                startActivityForResult(intent, REQUEST_Atten_MESSAGE);
            }
        });

    }

    @OnClick({R.id.back_btn})
    public void onViewClicked() {
        finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; any other result code leaves the rows as they are.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_INVITE_MESSAGE) {
                getInviteList();
            } else if (requestCode == REQUEST_USER_MESSAGE) {
                getOthersMessage();
            } else if (requestCode == REQUEST_Atten_MESSAGE) {
                getOthersMessage();
            }
        }
    }

}
