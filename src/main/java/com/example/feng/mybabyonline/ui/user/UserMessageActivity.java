/*
 * Shows the messages returned for the current user's id (mUser), keeps only those of message type
 * 0, and reloads them on pull-to-refresh. Tapping an item posts UPDATE_USER_MESSAGED and, on
 * success, sets its stat to 1. Deleting an item posts DELETE_USER_MESSAGED and, on success,
 * removes its row. Either success sets hasChanged, and leaving through the back button or system
 * back then returns RESULT_OK to the caller.
 */
package com.example.feng.mybabyonline.ui.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.UserMessage;
import com.example.feng.mybabyonline.support.adapter.UserMessageAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMessageActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.scan_btn)
    TextView scanBtn;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;

    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;
    /**
     * Created in onCreate and replaced wholesale by each non-empty load.
     */
    UserMessageAdapter adapter;
    private FRefreshManager fRefreshManager;

    /**
     * Becomes true after any successful read or delete and is never reset; onBackPressed turns it
     * into RESULT_OK.
     */
    private boolean hasChanged;
    @Override
    protected int setRootViewId() {
        return R.layout.activity_user_message;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupInjector() {

    }

    /**
     * initData and setupInjector are empty, so all setup happens here; titleTv is used right after
     * super.onCreate, so the views must be bound by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv.setText("入园申请消息");

        adapter = new UserMessageAdapter(this);
        // Both the refresh listener and the first load at the end of onCreate go through
        // getOthersMessage.
        fRefreshManager = new FRefreshManager(Fapp.application,adapter,frefreshLayout)
                .spaceDecoration(1)
                .setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false))
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getOthersMessage();
                    }
                })
                .build();

        adapter.setOnItemClick(new UserMessageAdapter.OnItemClick() {
            @Override
            public void onItemClick(UserMessage item, int position) {
                setMessageRead(item,position);
            }

            @Override
            public void onItemDelete(UserMessage item, int position) {
                deleteMessage(item,position);
            }
        });

        getOthersMessage();
    }

    /**
     * Only a success changes the list; on failure the row and hasChanged stay as they were, and
     * the response body is ignored.
     */
    private void deleteMessage(final UserMessage item, final int position) {
        try {
            JSONObject js = new JSONObject();
            js.put("requestCode", "DELETE_USER_MESSAGED");
            js.put("messageId", item.getId());
            OkGo.<String>post().upJson(js).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    adapter.remove(position);
                    hasChanged = true;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets stat to 1 and redraws only that row. The request is sent on every tap, even for an item
     * whose stat is already 1.
     */
    private void setMessageRead(final UserMessage item, final int position) {
        try {
            JSONObject js = new JSONObject();
            js.put("requestCode", "UPDATE_USER_MESSAGED");
            js.put("messageId", item.getId());
            OkGo.<String>post().upJson(js).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    item.setStat(1);
                    adapter.notifyItemChanged(position);
                    hasChanged = true;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * userType is always sent as 0, and the reply is filtered again on the client by message type.
     */
    private void getOthersMessage() {
        try {
            JSONObject js = new JSONObject();
            js.put("requestCode", "GET_USER_MESSAGED");
            js.put("userId", mUser.getId());
            js.put("userType", 0);
            OkGo.<List<UserMessage>>post().upJson(js).execute(
                    new MyCallback<List<UserMessage>>() {

                        @Override
                        public void onSuccess(List<UserMessage> userMessages, Call call, Response response) {
                            // A null or empty reply keeps the old list; otherwise the list is
                            // replaced by the type-0 subset, so types [0, 1, 0] become two rows.
                            if(userMessages!=null&&userMessages.size()>0){
                                List<UserMessage> temp = new ArrayList<>();
                                int size = userMessages.size();
                                for (int i = 0; i < size; i++){
                                    UserMessage bean = userMessages.get(i);
                                    if(bean.getMessageType()==0){
                                        temp.add(bean);
                                    }
                                }
                                adapter.setNewData(temp);
                            }

                            // The animation is ended on both the success and the error path, so a
                            // failed load never leaves the spinner running.
                            try {
                                fRefreshManager.refreshComplete();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // super.onError keeps MyCallback's own error handling before the
                            // animation is stopped.
                            super.onError(call, response, e);
                            try {
                                fRefreshManager.refreshComplete();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }

                    }
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super is not called, and setResult comes before finishActivity so the result is set
        // before the screen closes.
        if(hasChanged){
            setResult(RESULT_OK);
        }
        finishActivity();
    }
}
