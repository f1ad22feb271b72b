/*
 * Shows the invitation messages addressed to the current parent and lets them accept or decline
 * each one. onCreate builds the adapter and a refresh manager whose pull-to-refresh reloads the
 * list, sets the title and hooks item clicks to an action sheet, then does the first load.
 * Choosing an option posts ADD_RELATION with state 1 or 2. On success the item is updated in place
 * and hasChanged is set, so closing the screen reports RESULT_OK.
 */
package com.example.feng.mybabyonline.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.imtianx.popmenu.dialog.ActionSheetDialog;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.ChildParentsRelationMessage;
import com.example.feng.mybabyonline.support.adapter.InviteParentMessageAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>邀请消息</h1>
 */
public class InviteParentMessageActivity extends BaseActivity {
    private InviteParentMessageAdapter adapter;
    @BindView(R.id.frl_invite_message)
    FRefreshLayout frefreshLayout;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.scanBtn)
    TextView scanBtn;
    FRefreshManager fRefreshManager;
    /**
     * Becomes true after the first successful answer and is never reset here.
     */
    boolean hasChanged;


    @Override
    protected int setRootViewId() {
        return R.layout.activity_invite_parent_message;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupInjector() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new InviteParentMessageAdapter(this);
        // Adds a spacing decoration of 1 and a vertical list layout; each pull-to-refresh calls
        // getInviting again.
        fRefreshManager = new FRefreshManager(this, adapter, frefreshLayout)
                .spaceDecoration(1)
                .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getInviting();
                    }
                })
                .build();
        titleTv.setText("邀请消息");
        adapter.setOnItemClick(new InviteParentMessageAdapter.OnItemClick() {
            @Override
            public void onItemClick(final ChildParentsRelationMessage data, final int position) {
                // The sheet ignores the back key but closes on a touch outside, which leaves the
                // invitation unanswered.
                ActionSheetDialog dialog = new ActionSheetDialog(InviteParentMessageActivity.this).builder().setCancelable(false)
                        .setCanceledOnTouchOutside(true);
                dialog.addSheetItem("同意", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                              editStatus(true,data,position);
                            }
                        })
                        .addSheetItem("拒绝", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        editStatus(false,data,position);
                                    }
                                }).build();
                dialog.show();
            }
        }); getInviting();

    }

    /**
     * true maps to state 1 and false to state 2. The message and position are captured so the
     * callback updates the same row, and only a successful response changes the item.
     */
    private void editStatus(final boolean b, final ChildParentsRelationMessage data, final int position) {
        try {
            JSONObject js = new JSONObject();
            js.put("requestCode", "ADD_RELATION");
            js.put("messageId", data.getId());
            js.put("state", b ? 1 : 2);
            OkGo.<String>post().upJson(js)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            data.setStatue(b ? 1 : 2);
                            // Sets both the status and type on the local object, then redraws just
                            // that row instead of reloading the list.
                            data.setType(1);
                            adapter.notifyItemChanged(position);
                            hasChanged = true;
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the messages for mUser's id; a null list keeps the current data, and a failure in
     * refreshComplete is only printed.
     */
    private void getInviting() {
        try {
            JSONObject js = new JSONObject();
            js.put("requestCode", "GET_RELATION_MESSAGE");
            js.put("parentsId", mUser.getId());
            OkGo.<List<ChildParentsRelationMessage>>post().upJson(js)
                    .execute(new MyCallback<List<ChildParentsRelationMessage>>() {
                        @Override
                        public void onSuccess(List<ChildParentsRelationMessage> childParentsRelationMessages, Call call, Response response) {
                            if (childParentsRelationMessages!=null){
                                adapter.setNewData(childParentsRelationMessages);
                            }
                            try {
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

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is reported only when hasChanged is set (after an answer to an invitation).
        // Otherwise the caller gets the default result.
        if (hasChanged) {
            setResult(RESULT_OK);
        }
        finishActivity();
    }
}
