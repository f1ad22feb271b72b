/*
 * Shows the list of the user's babies and lets the user open, preview, set as default, delete or
 * add one. Dagger injects the presenter, adapter and refresh manager, initData wires the adapter's
 * item callbacks and bus subscriptions, then asks the presenter for data. The presenter answers
 * through the BabyListContract.View callbacks below, which either refill the adapter or show an
 * error, and in both cases end the refresh indicator. Every successful change or bus event reloads
 * the whole list instead of patching a single row.
 */
package com.example.feng.mybabyonline.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;
import com.example.feng.mybabyonline.mvp.component.DaggerBabyListComponent;
import com.example.feng.mybabyonline.mvp.contract.BabyListContract;
import com.example.feng.mybabyonline.mvp.module.BabyListModule;
import com.example.feng.mybabyonline.mvp.presenter.BabyListPresenter;
import com.example.feng.mybabyonline.support.adapter.BabyListAdapter;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.ninergridview.ImageInfo;
import com.example.uilibrary.ninergridview.ImagePreviewActivity;
import com.example.uilibrary.utils.LogUtil;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 宝贝列表
 */
public class BabyListActivity extends BaseActivity implements BabyListContract.View {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.update_state_lable)
    TextView updateStateLable;
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;
    @BindView(R.id.add_btn)
    ImageView addBtn;

    /**
     * Injected by setupInjector; these fields are null until it has run.
     */
    @Inject
    BabyListAdapter adapter;

    @Inject
    BabyListPresenter presenter;
    @Inject
    FRefreshManager fRefreshManager;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_baby_list;
    }

    @Override
    protected void initData() {
        // Shows the loading view and hides the update label until a bus event or reload makes it
        // relevant.
        titleTv.setText(R.string.baby_info);
        frefreshLayout.showProgressView();
        updateStateLable.setVisibility(View.GONE);
        //注册更新和刷新RxBus事件通知
        RxBus.getDefault().toObservableWithCode(4, String.class)
                .compose(RxLifecycle.bind(this).<String>withObservable())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        updateStateLable.setVisibility(View.VISIBLE);
                        presenter.getData();
                    }
                });
        // Both subscriptions do the same thing for two event codes: show the update label and
        // reload. RxLifecycle ties them to this activity, so they stop when it is destroyed and
        // don't call into a dead screen.
        RxBus.getDefault().toObservableWithCode(3, String.class)
                .compose(RxLifecycle.bind(this).<String>withObservable())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        updateStateLable.setVisibility(View.VISIBLE);
                        presenter.getData();
                    }
                });

        // Handlers are installed before presenter.initData, so rows delivered by the first load
        // already respond to taps.
        adapter.setOnItemClick(new BabyListAdapter.OnItemClick() {
            @Override
            public void onItemClick(ParentRelationtBean data, int position) {
                try {
                    // UpdateBabyActivity reads the whole relation bean from the "relationtBean"
                    // key, so the bean must stay Serializable.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("relationtBean",data);
                    openActivity(UpdateBabyActivity.class,bundle);
                }catch (Exception e){
                    LogUtil.e("BabyListActivity.java","onItemClick(行数：66)-->>[data, position]"+e);
                }
            }

            @Override
            public void onImageClick(ParentRelationtBean data, ImageInfo imageInfo, int position) {
                try {
                    Bundle bundle = new Bundle();
                    // The preview screen takes a list plus a start index; one tapped image is
                    // wrapped in a one-element list, so the index is always 0.
                    List<ImageInfo> infos = new ArrayList<>();
                    infos.add(imageInfo);
                    bundle.putSerializable("IMAGE_INFO", (Serializable) infos);
                    bundle.putInt("CURRENT_ITEM", 0);
                    openActivity(ImagePreviewActivity.class, bundle);
                    // Zero resource ids turn off the enter/exit animation for the preview.
                    overridePendingTransition(0,0);
                }catch (Exception e){
                    LogUtil.e("BabyListActivity.java","onImageClick(行数：66)-->>[data, imageInfo, position]"+e);
                }
            }

            @Override
            public void onChangeDefaultClick(ParentRelationtBean data, int position) {
                // Only the child object and row position reach the presenter; it reports back
                // through changeSuccess.
                presenter.changeBaby(data.getChild(), position);
            }

            @Override
            public void onDeleteClick(final ParentRelationtBean data, final int position) {
                ShowDialogUtil showDialogUtil = new ShowDialogUtil(BabyListActivity.this);
                // Deletion happens only from the submit callback; dismissing the dialog does
                // nothing.
                showDialogUtil.showDialog("您确定要删除？", new OnDialogSelectListener.OnDissmissListener() {
                    @Override
                    public void onDissmissListener() {

                    }
                }, new OnDialogSelectListener.OnSubmitListener() {
                    @Override
                    public void onSubmitListener() {
                        presenter.deleteBaby(data.getChild(), position);
                    }
                });
            }
        });
        presenter.initData();
    }

    @Override
    protected void setupInjector() {
        // The module receives this view and the current frefreshLayout value, so the layout
        // binding must already have happened when injection runs.
        DaggerBabyListComponent.builder()
                .babyListModule(new BabyListModule(this,frefreshLayout))
                .build()
                .inject(this);
    }

    @Override
    public void refreshSuccess(List<ParentRelationtBean> babyList) {
        // Replaces the adapter's data wholesale, hides the update label shown by a bus event, and
        // stops the refresh indicator.
        try {
            updateStateLable.setVisibility(View.GONE);
            adapter.setNewData(babyList);
            fRefreshManager.refreshComplete();
        }catch (Exception e){
            LogUtil.e("BabyListActivity.java","refreshSuccess(行数：68)-->>[babyList]"+e);
        }
    }

    @Override
    public void deleteSuccess(BabyInfo babyInfo, int position) {
        // The position argument is unused here; the list is fetched again so it reflects the
        // server's state after deletion.
        presenter.getData();
        showSnackBar(R.string.success_delete);
    }


    @Override
    public void changeSuccess(BabyInfo babyInfo, int position) {
        try {
            // Changing the default baby can affect several rows, so the full list is reloaded
            // instead of updating the given position.
            presenter.getData();
            showSnackBar(R.string.success_update);
        }catch (Exception e){
            LogUtil.e("BabyListActivity.java", "changeSuccess(行数：101)-->>[relationtBean, position]" + e);
        }
    }


    @Override
    public void refreshFaild(String error) {
        try {
            // Unlike refreshSuccess, the update label's visibility is left unchanged here.
            showShortToast(error);
            fRefreshManager.refreshComplete();
        }catch (Exception e){
            LogUtil.e("BabyListActivity.java","refreshFaild(行数：72)-->>[error]"+e);
        }
    }

    @OnClick({R.id.back_btn, R.id.add_btn})
    public void onViewClicked(View view) {
        // Hides the keyboard before acting, so it doesn't stay open over the next screen.
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.add_btn:
                // Adding is left to the presenter, which decides what to open or check first.
                presenter.loadAddBaby();
                break;
        }
    }
}
