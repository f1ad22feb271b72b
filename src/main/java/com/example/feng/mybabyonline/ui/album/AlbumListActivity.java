/*
 * Lists the albums the user can pick as an upload target, with a header row that starts creating a
 * new album, and shows pages of albums that the injected presenter returns. setupInjector builds
 * the Dagger component with this activity and the frefreshLayout field as it is at that moment, so
 * it relies on views being bound before it runs. initData connects the header and item clicks to
 * presenter.loadItemAlbum and listens on bus code 15 to reload page one. The presenter reports
 * back through the four result methods, which end the refresh indicator or set the adapter's
 * load-more footer.
 */
package com.example.feng.mybabyonline.ui.album;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.compact.RxLifecycleCompact;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.AlbumInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerAlbumListComponent;
import com.example.feng.mybabyonline.mvp.contract.AlbumListContract;
import com.example.feng.mybabyonline.mvp.module.AlbumListModule;
import com.example.feng.mybabyonline.mvp.presenter.AlbumListPresenter;
import com.example.feng.mybabyonline.support.adapter.AlbumListAdapter;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

/**
 * 选择要上传到的相册（选中后以 RxBus 18 交给 AddAlbumPhotoActivity），也可新建相册。
 */
public class AlbumListActivity extends BaseActivity implements AlbumListContract.View {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;

    @Inject
    AlbumListAdapter adapter;
    @Inject
    AlbumListPresenter presenter;
    @Inject
    FRefreshManager fRefreshManager;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_album_list;
    }

    @Override
    protected void setupInjector() {
        DaggerAlbumListComponent.builder()
                .albumListModule(new AlbumListModule(this, frefreshLayout))
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        try {
            titleTv.setText(R.string.record_select_album);
            //列表头部：新建相册
            View headView = LayoutInflater.from(this).inflate(R.layout.view_header_album, null, false);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null and -1 stand where an album and its position would go, and this is how
                    // the header's click reaches loadItemAlbum. What it does with them is up to
                    // the presenter.
                    presenter.loadItemAlbum(null, -1);
                }
            });
            // As a header view, the new-album row sits above the album items.
            adapter.addHeaderView(headView);
            adapter.setOnItemClick(new AlbumListAdapter.OnItemClick() {
                @Override
                public void onItemClick(AlbumInfo data, int position) {
                    presenter.loadItemAlbum(data, position);
                }
            });
            //新建相册后重新取第一页
            RxBus.getDefault().toObservableWithCode(15, String.class)
                    .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // The String payload is ignored. Any code-15 event asks for page one
                            // again. RxLifecycleCompact ties the subscription to this activity's
                            // lifecycle, so events are not delivered after it ends.
                            presenter.getData(true);
                        }
                    });
            // Runs after the click listeners and the bus subscription are in place, so they are
            // already wired when the first data arrives.
            presenter.initData();
        } catch (Exception e) {
            // Any setup error is only logged. The screen stays open with whatever parts were set
            // up before the failure.
            LogUtil.e("AlbumListActivity.java", "initData-->>[]" + e);
        }
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked(View view) {
        finishActivity();
    }

    @Override
    public void refreshSuccess(List<AlbumInfo> albumInfoList) {
        try {
            fRefreshManager.refreshComplete();
            // Replaces the whole list with the fresh first page instead of appending to it.
            adapter.setNewData(albumInfoList);
        } catch (Exception e) {
            LogUtil.e("AlbumListActivity.java", "refreshSuccess-->>[albumInfoList]" + e);
        }
    }

    @Override
    public void loadMoreSuccess(List<AlbumInfo> albumInfoList) {
        try {
            // Only null means there are no more pages. An empty but non-null list is appended and
            // leaves the footer in its normal state.
            if (albumInfoList == null) {
                //没有更多了
                adapter.showLoadMoreEnd();
            } else {
                adapter.addData(albumInfoList);
                adapter.showLoadMoreNone();
            }
        } catch (Exception e) {
            LogUtil.e("AlbumListActivity.java", "loadMoreSuccess-->>[albumInfoList]" + e);
        }
    }

    @Override
    public void refreshFaild(String error) {
        try {
            showShortToast(error);
            // The old list stays on screen. Only the refresh indicator is stopped.
            fRefreshManager.refreshComplete();
        } catch (Exception e) {
            LogUtil.e("AlbumListActivity.java", "refreshFaild-->>[error]" + e);
        }
    }

    @Override
    public void loadMoreFaild(String error) {
        try {
            showShortToast(error);
            // The footer switches to its failed state. The rows already loaded are kept.
            adapter.showLoadMoreFaild();
        } catch (Exception e) {
            LogUtil.e("AlbumListActivity.java", "loadMoreFaild-->>[error]" + e);
        }
    }
}
