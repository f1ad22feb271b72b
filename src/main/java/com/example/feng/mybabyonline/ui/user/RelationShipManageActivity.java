/*
 * Lists the parent relations of the default baby stored in preferences and lets rows be removed by
 * swiping. onCreate reads that baby, sets the adapter's delete path (a confirm dialog, then
 * deleteRelationShip), builds the pull-to-refresh list with FRefreshManager and calls getInviting,
 * which also runs on every pull. getInviting posts the baby's id, then filters the reply by the
 * current user's role before handing it to the adapter. A successful delete removes the row
 * locally and posts an RxBus event with code 28.
 */
package com.example.feng.mybabyonline.ui.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;
import com.example.feng.mybabyonline.support.adapter.RelationshipManageAdapter;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RelationShipManageActivity extends BaseActivity {

    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;
    private FRefreshManager fRefreshManager;
    /**
     * Read once in onCreate. When it is null, every load only ends the refresh and leaves the list
     * unchanged.
     */
    private BabyInfo defaultBaby;
    private RelationshipManageAdapter adapter;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_relationship_manage;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with this context ahead of the static getDefaultBaby call; the instance itself
        // is not kept.
        new PreferencesUtil(this);
        defaultBaby = PreferencesUtil.getDefaultBaby();
        adapter = new RelationshipManageAdapter(this);
        titleTv.setText("管理");
        adapter.setOnItemClick(new RelationshipManageAdapter.OnItemClick() {
            @Override
            public void onItemClick(ParentRelationtBean data, int position) {

            }

            @Override
            public void onDeleteClick(final ParentRelationtBean data, final int position, final SwipeMenuLayout swipeMenuLayout) {
                // Cancelling slides the swipe menu closed over the row, while confirming sends the
                // delete and leaves the menu as it is.
                new ShowDialogUtil(RelationShipManageActivity.this).showDialog("您确定要解除么", new OnDialogSelectListener.OnDissmissListener() {
                    @Override
                    public void onDissmissListener() {
                        swipeMenuLayout.smoothClose();
                    }
                }, new OnDialogSelectListener.OnSubmitListener() {
                    @Override
                    public void onSubmitListener() {
                        deleteRelationShip(data, position);
                    }
                });
            }
        });
        // Built before the first getInviting call below, whose paths call
        // fRefreshManager.refreshComplete.
        fRefreshManager = new FRefreshManager(Fapp.application, adapter, frefreshLayout).spaceDecoration(1).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)).setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getInviting();
            }
        }).build();
        getInviting();
    }

    private void deleteRelationShip(ParentRelationtBean data, final int position) {
        try {
            JSONObject js = new JSONObject();
            js.put("requestCode", "DELETE_RELATION");
            js.put("parentsId", data.getParentsId());
            js.put("childId", data.getChildId());
            ((PostRequest) OkGo.post().upJson(js)).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // Removes by the position captured when delete was tapped, not by looking up
                    // data, and only after the server answers with success.
                    adapter.remove(position);
                    RxBus.getDefault().postWithCode(28, "");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据
     */
    private void getInviting() {
        try {
            // With no default baby there is no child id to send, so the only step is to end the
            // refresh state.
            if (defaultBaby == null) {
                try {
                    fRefreshManager.refreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            JSONObject js = new JSONObject();
            js.put("requestCode", "GET_BY_CHILDID");
            js.put("childId", defaultBaby.getId());
            ((PostRequest) OkGo.post().upJson(js)).execute(new MyCallback<List<ParentRelationtBean>>() {
                @Override
                public void onSuccess(List<ParentRelationtBean> parentRelationtBeen, Call call, Response response) {
                    try {
                        // Ends the pull state before the data is examined.
                        fRefreshManager.refreshComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null list leaves the adapter's current rows in place.
                    if (parentRelationtBeen != null) {
                        int size = parentRelationtBeen.size();
                        ParentRelationtBean temp = null;
                        boolean isMaster = false;
                        // Finds the first entry whose parentsId, as a String, equals the current
                        // user's id. A type of 1 on that entry marks the user as master.
                        for (int i = 0; i < size; i++) {
                            ParentRelationtBean bean = parentRelationtBeen.get(i);
                            if (mUser.getId().equals(String.valueOf(bean.getParentsId()))) {
                                temp = bean;
                                if (bean.getType() == 1) {
                                    isMaster = true;
                                }
                                break;
                            }
                        }
                        // A master sees every entry except their own, and anyone else sees only
                        // their own entry. For example, with parents 5 (type 1), 7 (type 0) and 9
                        // (type 0), user 5 sees [7, 9] and user 7 sees [7].
                        if (isMaster) {
                            parentRelationtBeen.remove(temp);
                        } else {
                            parentRelationtBeen = new ArrayList<ParentRelationtBean>();
                            parentRelationtBeen.add(temp);
                        }
                        adapter.setNewData(parentRelationtBeen);

                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setupInjector() {

    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finishActivity();
    }
}
