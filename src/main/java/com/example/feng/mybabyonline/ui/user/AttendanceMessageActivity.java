/*
 * Shows the signed-in user's attendance messages in a pull-to-refresh list and lets the user mark
 * them read or delete them. Each action posts a JSON body whose requestCode names the server
 * operation. The list loads on creation and on every pull, keeping only messages of type 1. Read
 * and delete change the adapter only in their success callbacks, and each success sets hasChanged,
 * which onBackPressed turns into RESULT_OK so the caller learns the list changed.
 */
package com.example.feng.mybabyonline.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.UserMessage;
import com.example.feng.mybabyonline.support.adapter.AttendanceMessageAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 */
public class AttendanceMessageActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.scanBtn)
    TextView scanBtn;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.frefreshLayout)
    FRefreshLayout frefreshLayout;

    AttendanceMessageAdapter adapter;

    private FRefreshManager fRefreshManager;
    /**
     * Stays false until a read or delete request succeeds and is never reset, so a single success
     * is enough for RESULT_OK on exit.
     */
    private boolean hasChanged;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_attendance_message;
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
        titleTv.setText("考勤消息");
        /**
         * 考勤消息列表
         */
        adapter = new AttendanceMessageAdapter(this);
        // The refresh manager wires the adapter into frefreshLayout, and each pull gesture reruns
        // getOthersMessage, whose response handler ends the refresh indicator.
        fRefreshManager = new FRefreshManager(Fapp.application, adapter, frefreshLayout).spaceDecoration(1)
                .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getOthersMessage();//获取考勤消息
                    }
                })
                .build();
        /**
         * 考勤消息列表的OnItemClick
         */
        adapter.setOnItemClick(new AttendanceMessageAdapter.OnItemClick() {
            @Override
            public void onItemClick(UserMessage message, int position) {
                //查看考勤详情
                setMessageRead(message, position);
                // The image screen opens at once with the tapped message as the "attendance"
                // extra; it does not wait for the read request to finish.
                Intent intent = new Intent(AttendanceMessageActivity.this, ImageActivity.class);
                intent.putExtra("attendance", message);
                startActivity(intent);
            }

            @Override
            public void onItemDelete(UserMessage message, int position) {
                //删除考勤消息
                deleteMessage(message, position);

            }
        });
        //获取考勤消息
        getOthersMessage();
    }
    /**
     * 删除考勤消息
     */
    private void deleteMessage(UserMessage message, int position){
        try {
            JSONObject js = new JSONObject();
            js.put("requestCode","DELETE_USER_MESSAGED");
            js.put("messageId",message.getId());
            OkGo.post().upJson(js).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // The row is removed only after the server confirms the delete, at the
                    // message's current position in the list.
                    int current = adapter.getData().indexOf(message);
                    if (current >= 0) {
                        adapter.remove(current);
                    }
                    hasChanged = true;
                }
            });
        } catch (JSONException e) {
            Log.e("111", "deleteMessage: 考勤推送deleteMessage异常："+e );
        }

    }
    /**
     * 阅读消息
     */
    private void setMessageRead(UserMessage message, int position) {
        try {
            JSONObject js = new JSONObject();
            js.put("requestCode","UPDATE_USER_MESSAGED");
            js.put("messageId",message.getId());
            OkGo.post().upJson(js).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // The read flag changes locally only after the server accepts the update, so a
                    // failed request leaves the row shown as unread.
                    message.setStat(1);
                    // The index is looked up again because deletes may have shifted rows since the
                    // click; a message no longer in the list is skipped.
                    int current = adapter.getData().indexOf(message);
                    if (current >= 0) {
                        adapter.notifyItemChanged(current);
                    }
                    hasChanged = true;
                }
            });
        } catch (JSONException e) {
            Log.e("111", "setMessageRead: 考勤推送setMessageRead异常："+e );
        }

    }
    /**
     * 获取考勤消息
     */
    private void getOthersMessage() {
        try {
            JSONObject js = new JSONObject();
            js.put("requestCode","GET_USER_MESSAGED");
            // mUser is inherited, not declared here; the request asks for this user's messages
            // with userType 0.
            js.put("userId",mUser.getId());
            js.put("userType",0);
            OkGo.post().upJson(js).execute(new MyCallback<List<UserMessage>>() {
                @Override
                public void onSuccess(List<UserMessage> list, Call call, Response response) {
                    // A null or empty response leaves the adapter's current rows as they are, so
                    // only a non-empty reply replaces the list.
                    if (list != null && list.size() > 0) {
                        List<UserMessage> attendance = new ArrayList<>();
                        int size = list.size();
                        for(int i=0;i<size;i++){
                            UserMessage bean = list.get(i);
                            // Only type 1 messages are kept, in server order; for example, a reply
                            // with types 1, 2, 1 shows two rows.
                            if(bean.getMessageType()==1) {
                                attendance.add(bean);
                            }
                        }

                        adapter.setNewData(attendance);
                    }
                    try {
                        // Runs after every successful response, even an empty one, so the pull
                        // indicator stops; any exception it throws is only printed.
                        fRefreshManager.refreshComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.back_btn})
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when something changed; otherwise the result is left unset before
        // finishActivity closes the screen.
        if (hasChanged) {
            setResult(RESULT_OK);
        }
        finishActivity();
    }
}
