package com.example.feng.mybabyonline.ui.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.feng.mybabyonline.Constants;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.frecyclerviewlibrary.BaseAdapter;
import com.example.frecyclerviewlibrary.BaseViewHolder;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 切换默认宝宝：列出家长的全部宝宝（GET_CHILD），当前默认的（statue 0）标“当前”；
 * 点击另一个宝宝即切换（SWITCH_CHILD），保存为默认宝宝，RxBus（12）通知后关闭。
 */
public class SwitchDefaultBabyActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;

    private BabyAdapter adapter;
    private FRefreshManager fRefreshManager;
    private PreferencesUtil preferencesUtil;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_switch_default_baby;
    }

    @Override
    protected void setupInjector() {

    }

    @Override
    protected void initData() {
        titleTv.setText("切换宝宝");
        preferencesUtil = new PreferencesUtil(this);
        adapter = new BabyAdapter();
        fRefreshManager = new FRefreshManager(this, adapter, frefreshLayout)
                .spaceDecoration(1)
                .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getAllChild();
                    }
                })
                .build();
        if (mUser == null || MyCommonUtil.isEmpty(mUser.getId())) {
            showShortToast(R.string.error_login_out_time);
            finishActivity();
            return;
        }
        frefreshLayout.showProgressView();
        getAllChild();
    }

    /**
     * 查询家长的所有宝宝
     */
    private void getAllChild() {
        if (!NetUtil.isConnected(this)) {
            fRefreshManager.refreshComplete();
            showSnackBar(R.string.error_net);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_CHILD");
            jsonObject.put("parentsId", mUser.getId());
        } catch (Exception e) {
            LogUtil.e("SwitchDefaultBabyActivity.java", "getAllChild-->>[]" + e);
        }
        OkGo.<List<ParentRelationtBean>>post()
                .tag(getTagName())
                .upJson(jsonObject)
                .execute(new MyCallback<List<ParentRelationtBean>>(this) {
                    @Override
                    public void onSuccess(List<ParentRelationtBean> parents, Call call, Response response) {
                        adapter.setNewData(parents);
                        fRefreshManager.refreshComplete();
                    }

                    @Override
                    public void onMyError(int code, String errorMsg) {
                        fRefreshManager.refreshComplete();
                        showSnackBar(errorMsg);
                    }
                });
    }

    /**
     * 把宝宝设为默认宝宝
     */
    private void switchChild(final BabyInfo child) {
        if (!NetUtil.isConnected(this)) {
            showSnackBar(R.string.error_net);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "SWITCH_CHILD");
            jsonObject.put("childId", child.getId());
        } catch (Exception e) {
            LogUtil.e("SwitchDefaultBabyActivity.java", "switchChild-->>[child]" + e);
        }
        showProgress("切换中");
        OkGo.<String>post()
                .tag(getTagName())
                .upJson(jsonObject)
                .execute(new MyCallback<String>(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        preferencesUtil.saveDefaultBaby(child);
                        RxBus.getDefault().postWithCode(12, "切换了");
                        showShortToast("已切换到" + MyCommonUtil.getTextString(child.getBabyName()));
                        finishActivity();
                    }
                });
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finishActivity();
    }

    /**
     * 宝宝列表：头像、名字，默认宝宝标“当前”
     */
    private class BabyAdapter extends BaseAdapter<ParentRelationtBean> {
        @Override
        public BaseViewHolder<ParentRelationtBean> initViewHolder(ViewGroup parent, int viewType) {
            return new BabyHolder(parent);
        }
    }

    private class BabyHolder extends BaseViewHolder<ParentRelationtBean> {
        ImageView headIv;
        TextView nameTv;
        TextView currentTv;

        BabyHolder(ViewGroup parent) {
            super(parent, R.layout.item_switch_baby);
            headIv = (ImageView) itemView.findViewById(R.id.iv_head);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            currentTv = (TextView) itemView.findViewById(R.id.tv_current);
        }

        @Override
        public void setData(final ParentRelationtBean data, int position) {
            final BabyInfo child = data.getChild();
            final boolean isDefault = data.getStatue() == 0;
            nameTv.setText(child == null ? "" : MyCommonUtil.getTextString(child.getBabyName()));
            currentTv.setVisibility(isDefault ? View.VISIBLE : View.GONE);
            Glide.with(getContext())
                    .load(Constants.GET_BABY_HEAD_ADDRESS + (child == null ? "" : child.getUserIcon()))
                    .placeholder(R.mipmap.ic_baby_head)
                    .into(headIv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isDefault && child != null) {
                        switchChild(child);
                    }
                }
            });
        }
    }
}
