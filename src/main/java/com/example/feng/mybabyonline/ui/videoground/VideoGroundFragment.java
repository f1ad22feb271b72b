/*
 * Lists the videos of one category with refresh and load-more. The category id travels through the
 * fragment arguments into typeId. setupInjector hands this view and the bound refresh layout to
 * the module, and initData starts the first load and reloads on two bus event codes. The presenter
 * replies through the success and failure callbacks, which feed the adapter and end the refresh or
 * load-more state.
 */
package com.example.feng.mybabyonline.ui.videoground;

import android.os.Bundle;

import cn.nekocode.rxlifecycle.compact.RxLifecycleCompact;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.bean.VideoInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerVideoGroundComponent;
import com.example.feng.mybabyonline.mvp.contract.VideoGroundContract;
import com.example.feng.mybabyonline.mvp.module.VideoGroundModule;
import com.example.feng.mybabyonline.mvp.presenter.VideoGroundPresenter;
import com.example.feng.mybabyonline.support.adapter.VideoGroundAdapter;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

public class VideoGroundFragment extends BaseFragment implements VideoGroundContract.View {

    /**
     * Set, together with adapter and fRefreshManager, by VideoGroundFragment_MembersInjector,
     * which assigns the fields directly and so needs them non-private.
     */
    @Inject
    VideoGroundPresenter presenter;
    @Inject
    VideoGroundAdapter adapter;
    @Inject
    FRefreshManager fRefreshManager;
    /**
     * Assigned by VideoGroundFragment_ViewBinding from R.id.frefresh_layout and set back to null
     * on unbind.
     */
    FRefreshLayout frefreshLayout;

    //用来根据Id来获取数据
    public int typeId;
    User user;

    public static VideoGroundFragment newInstance(int typeId) {
        VideoGroundFragment fragment = new VideoGroundFragment();
        Bundle args = new Bundle();
        // The int is boxed to an Integer, which is Serializable; onCreate unboxes it with the
        // (int) cast, and without arguments typeId stays 0.
        args.putSerializable("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeId = (int) getArguments().getSerializable("typeId");
        }
    }

    @Override
    protected int initView() {
        return R.layout.fragment_video_ground;
    }

    @Override
    protected void initData() {
        //刷新界面
        RxBus.getDefault()
                .toObservableWithCode(12, String.class)
                .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String accountBean) throws Exception {
                        // The posted string is ignored; any event with code 12 reruns the
                        // first-page load.
                        presenter.initData();
                    }
                });
        //上传视频后刷新
        RxBus.getDefault()
                .toObservableWithCode(208, String.class)
                .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Same reload for code 208; both subscriptions are bound to this
                        // fragment's lifecycle through RxLifecycleCompact.
                        presenter.initData();
                    }
                });
        //显示进度+获取数据
        frefreshLayout.showProgressView();
        // Runs after showProgressView so the progress view is up before the presenter answers
        // through refreshSuccess or refreshFaild.
        presenter.initData();
        adapter.setOnItemClick(new VideoGroundAdapter.OnItemClick() {
            @Override
            public void onItemClick(VideoInfo data, int postion) {
                Bundle bundle = new Bundle();
                // The item and its position go in under the keys video and position, the position
                // boxed to an Integer.
                bundle.putSerializable("video", data);
                bundle.putSerializable("position", postion);
                openActivity(VideoGroundPlayActivity.class, bundle);
                // Replaces the window transition of the activity switch just requested with the
                // centre fade animations.
                getActivity().overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                return;
            }
        });
    }

    @Override
    protected void setupInjector() {
        // The module receives frefreshLayout, so the view binding must already have run or it gets
        // null.
        DaggerVideoGroundComponent.builder().videoGroundModule(new VideoGroundModule(this, frefreshLayout)).build().inject(this);
    }

    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }

    @Override
    public void refreshSuccess(List<VideoInfo> videoList) {
        try {
            // Replaces the whole list, then ends the refresh; if setNewData throws,
            // refreshComplete is skipped and the exception is only logged.
            adapter.setNewData(videoList);
            fRefreshManager.refreshComplete();
        } catch (Exception e) {
            LogUtil.e("VideoGroundFragment.java", "refreshSuccess(行数：62)-->>[videos]" + e);
        }
    }

    @Override
    public void loadMoreSuccess(List<VideoInfo> videoList) {
        try {
            // Appends the page and then calls showLoadMoreNone on every successful load-more,
            // whatever the page size.
            adapter.addData(videoList);
            adapter.showLoadMoreNone();
        } catch (Exception e) {
            LogUtil.e("VideoGroundFragment.java", "loadMoreSuccess(行数：76)-->>[videos]" + e);
        }
    }

    @Override
    public void refreshFaild(String error) {
        try {
            showShortToast(error);
            // refreshComplete runs on failure too, after the toast, as it does on success.
            fRefreshManager.refreshComplete();
        } catch (Exception e) {
            LogUtil.e("VideoGroundFragment.java", "refreshFaild(行数：101)-->>[error]" + e);
        }
    }

    @Override
    public void loadMoreFaild(String error) {
        // Unlike the other callbacks there is no try/catch, so an exception here reaches the
        // caller.
        showShortToast(error);
        adapter.showLoadMoreFaild();
    }

    @Override
    public void playVideo(String videoUrl) {

    }
}
