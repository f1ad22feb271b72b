/*
 * Shows the user's albums in a refreshable list on a view pager page and sends every user action
 * to the injected presenter, which answers through the AlbumContract.View callbacks below. Setup
 * takes two steps: setupInjector builds the Dagger component with this view and the bound refresh
 * layout, then initData adds the new-album header, the click handlers and two RxBus subscriptions
 * before it asks the presenter for data. Renames and deletes go from a dialog to the presenter and
 * come back as editSuccess or deleteSuccess with the same list position. Bus events and a
 * successful cover change reload the first page.
 */
package com.example.feng.mybabyonline.ui.album;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.imtianx.popmenu.dialog.ActionSheetDialog;
import cn.nekocode.rxlifecycle.compact.RxLifecycleCompact;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.AlbumInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerAlbumComponent;
import com.example.feng.mybabyonline.mvp.contract.AlbumContract;
import com.example.feng.mybabyonline.mvp.module.AlbumModule;
import com.example.feng.mybabyonline.mvp.presenter.AlbumPresenter;
import com.example.feng.mybabyonline.support.adapter.AlbumAdapter;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

/**
 * 首页的“相册”页：我的相册列表，新建、打开、改名、删除相册，选封面。
 */
public class AlbumFragment extends BaseFragment implements AlbumContract.View {
    /**
     * 选封面（ShowAlbumActivity 的 isChangeCover 模式）的请求码
     */
    private static final int CHANGE_COVER_REQUEST_CODE = 19;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;

    /**
     * AlbumFragment_MembersInjector assigns these three fields directly, so they must not be made
     * private.
     */
    @Inject
    AlbumAdapter adapter;
    @Inject
    AlbumPresenter presenter;
    @Inject
    FRefreshManager fRefreshManager;

    @Override
    protected int initView() {
        return R.layout.fragment_album;
    }

    @Override
    protected boolean initIsWithViewPager() {
        return true;
    }

    @Override
    protected void setupInjector() {
        // frefreshLayout is handed to AlbumModule, so this step relies on the view already being
        // bound.
        DaggerAlbumComponent.builder()
                .albumModule(new AlbumModule(this, frefreshLayout))
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        // Any exception here is only logged, and every step after the failing one,
        // presenter.initData included, is then skipped.
        try {
            titleTv.setText(R.string.fragmengt_album);
            //列表头部：新建相册
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_album, null, false);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header has no album behind it, so it passes null and position -1 to the
                    // same presenter method that list items use.
                    presenter.loadItemAlbum(null, -1);
                }
            });
            adapter.addHeaderView(headView);
            adapter.setOnItemClick(new AlbumAdapter.OnItemClick() {
                @Override
                public void onItemClick(AlbumInfo data, int position) {
                    presenter.loadItemAlbum(data, position);
                }

                @Override
                public void onLongClick(final AlbumInfo data, final int position) {
                    showMenu(data, position);
                }
            });
            // 15 新建了相册，17 相册的照片变了：重新取第一页
            RxBus.getDefault().toObservableWithCode(15, String.class)
                    .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            presenter.getData(true);
                        }
                    });
            // This subscription and the code-15 one above are tied to the fragment's lifecycle
            // through RxLifecycleCompact. Both ignore the String payload and call getData(true) to
            // reload from the first page.
            RxBus.getDefault().toObservableWithCode(17, String.class)
                    .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            presenter.getData(true);
                        }
                    });
            // Data is requested only after the header and listeners are in place, so the first
            // result reaches an adapter that is ready.
            presenter.initData();
        } catch (Exception e) {
            LogUtil.e("AlbumFragment.java", "initData-->>[]" + e);
        }
    }

    /**
     * 长按相册：改名、选封面、删除
     */
    private void showMenu(final AlbumInfo data, final int position) {
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity())
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        dialog.addSheetItem("修改名称", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showEditName(data, position);
                    }
                });
        dialog.addSheetItem("设置封面", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // An album with no images has nothing to choose a cover from, so the cover
                        // screen is not opened.
                        if (MyCommonUtil.isEmpty(data.getImages())) {
                            showShortToast("相册里还没有照片");
                            return;
                        }
                        Intent intent = new Intent(getActivity(), ShowAlbumActivity.class);
                        intent.putExtra("albumInfo", data);
                        intent.putExtra("isChangeCover", true);
                        // The reply comes back to onActivityResult with this request code; the
                        // whole album travels in the albumInfo extra.
                        startActivityForResult(intent, CHANGE_COVER_REQUEST_CODE);
                    }
                });
        dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Delete asks for confirmation first; cancelling runs the empty dismiss
                        // listener and changes nothing.
                        new ShowDialogUtil(getActivity()).showDialog("您确定要删除？",
                                new OnDialogSelectListener.OnDissmissListener() {
                                    @Override
                                    public void onDissmissListener() {
                                    }
                                },
                                new OnDialogSelectListener.OnSubmitListener() {
                                    @Override
                                    public void onSubmitListener() {
                                        // The list changes only when the presenter reports back
                                        // through deleteSuccess.
                                        presenter.deleteAlbum(data, position);
                                    }
                                });
                    }
                });
        dialog.build();
        dialog.show();
    }

    /**
     * 输入新名字后提交（发送的是带新名字的相册）
     */
    private void showEditName(final AlbumInfo data, final int position) {
        final EditText editText = new EditText(getActivity());
        editText.setText(data.getInfo());
        // Puts the cursor after the current name.
        editText.setSelection(editText.getText().length());
        new AlertDialog.Builder(getActivity())
                .setTitle("修改名称")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog still closes after this button is pressed, so an empty name
                        // only shows the snackbar, and the user must open the menu again.
                        if (MyCommonUtil.isEmpty(editText)) {
                            showSnackBar(R.string.error_input_empty);
                            return;
                        }
                        // A new AlbumInfo carries the new name together with the old id, parent
                        // id, create time and images. This leaves data unchanged until editSuccess
                        // puts the new object at position.
                        AlbumInfo album = new AlbumInfo(data.getId(), data.getParentsId(),
                                data.getCreateTime(), MyCommonUtil.getTextString(editText));
                        album.setImages(data.getImages());
                        presenter.editAlbumName(album, position);
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the cover request reloads the list; cancelling the cover
        // screen leaves the list as it is.
        if (requestCode == CHANGE_COVER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            presenter.getData(true);
        }
    }

    @Override
    public void refreshSuccess(List<AlbumInfo> albumInfoList) {
        try {
            // Ends the pull-to-refresh state before the list is replaced with the first page.
            fRefreshManager.refreshComplete();
            adapter.setNewData(albumInfoList);
        } catch (Exception e) {
            LogUtil.e("AlbumFragment.java", "refreshSuccess-->>[albumInfoList]" + e);
        }
    }

    @Override
    public void loadMoreSuccess(List<AlbumInfo> albumInfoList) {
        try {
            // Only null ends paging. An empty list is appended as nothing and loading stays open,
            // so more pages are asked for until the presenter sends null.
            if (albumInfoList == null) {
                //没有更多了
                adapter.showLoadMoreEnd();
            } else {
                adapter.addData(albumInfoList);
                adapter.showLoadMoreNone();
            }
        } catch (Exception e) {
            LogUtil.e("AlbumFragment.java", "loadMoreSuccess-->>[albumInfoList]" + e);
        }
    }

    @Override
    public void refreshFaild(String error) {
        try {
            showShortToast(error);
            // Ends the refresh state on failure too, and the old list stays shown.
            fRefreshManager.refreshComplete();
        } catch (Exception e) {
            LogUtil.e("AlbumFragment.java", "refreshFaild-->>[error]" + e);
        }
    }

    @Override
    public void loadMoreFaild(String error) {
        try {
            showShortToast(error);
            // Uses the failed load-more state, not the end state, and keeps the items already
            // loaded.
            adapter.showLoadMoreFaild();
        } catch (Exception e) {
            LogUtil.e("AlbumFragment.java", "loadMoreFaild-->>[error]" + e);
        }
    }

    @Override
    public void deleteSuccess(AlbumInfo albumInfo, int position) {
        showShortToast("删除成功");
        // position is the one passed to deleteAlbum, so it must still match the adapter when the
        // reply comes back. Unlike the callbacks above, this method and editSuccess have no try
        // block.
        adapter.remove(position);
    }

    @Override
    public void editSuccess(AlbumInfo albumInfo, int position) {
        adapter.setData(position, albumInfo);
    }
}
