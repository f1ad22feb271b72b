/*
 * Shows one album's images in a refreshable grid. Depending on the "isChangeCover" intent extra,
 * the user either deletes images or picks one as the album cover. initData wires the adapter
 * callbacks, reads the AlbumInfo from the intent and hands its image list to the adapter. The
 * presenter loads, updates and changes the cover, and reports back through refreshSuccess,
 * refreshFaild and updateAlbumSuccess. Selection lives in each image's isSelect flag and in the
 * adapter's delete-enable flag. Each way out of edit mode shown here clears the marks on the
 * album's images, turns the flag off and restores the white background; outside cover mode it also
 * swaps delete_btn back to send_btn.
 */
package com.example.feng.mybabyonline.ui.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.compact.RxLifecycleCompact;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.AlbumInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerShowAlbumComponent;
import com.example.feng.mybabyonline.mvp.contract.ShowAlbumContract;
import com.example.feng.mybabyonline.mvp.module.ShowAlbumModule;
import com.example.feng.mybabyonline.mvp.presenter.ShowAlbumPresenter;
import com.example.feng.mybabyonline.support.adapter.ShowAlbumAdapter;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.dialog.PromptDialog;
import com.example.uilibrary.ninergridview.ImageInfo;
import com.example.uilibrary.ninergridview.ImagePreviewActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 查看﹑修改相册中的图片
 */
public class ShowAlbumActivity extends BaseActivity implements ShowAlbumContract.View {

    /**
     * The bound refresh layout is also handed to ShowAlbumModule in setupInjector, and its
     * RecyclerView's background colour is used as the visible edit-mode cue: black while editing,
     * white otherwise.
     */
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.delete_btn)
    TextView deleteBtn;
    @BindView(R.id.send_btn)
    TextView sendBtn;

    /**
     * These are filled by ShowAlbumActivity_MembersInjector when setupInjector calls inject(this).
     * initData uses adapter and presenter at once, so injection must have happened before it runs.
     */
    @Inject
    ShowAlbumPresenter presenter;
    @Inject
    ShowAlbumAdapter adapter;
    @Inject
    FRefreshManager fRefreshManager;

    /**
     * Set from the intent in initData and replaced by the presenter's album in refreshSuccess and
     * updateAlbumSuccess. The adapter is fed from its image list, so the clearing loops walk
     * albumInfo.getImages() and then redraw the adapter.
     */
    private AlbumInfo albumInfo;
    /**
     * When true, a tap toggles the selection and edit mode, a long press does nothing, and send
     * confirms the chosen cover. When false, a tap opens the full-screen preview and a long press
     * toggles delete mode.
     */
    private boolean isChangeCover;//是否是可以修改封面

    @Override
    protected int setRootViewId() {
        return R.layout.activity_show_album;
    }

    @Override
    protected void initData() {
        try {
            adapter.setOnItemClick(new ShowAlbumAdapter.OnItemClick() {
                @Override
                public void onDeleteClick(AlbumInfo.ImageInfo data, int position) {
                    try {
                        //点击了删除按钮
                        data.isSelect = !data.isSelect;
                        // Only the mark is flipped and that single row is redrawn. Nothing is
                        // removed until delete_btn builds the list of kept images.
                        adapter.notifyItemChanged(position);
                    } catch (Exception e) {
                        LogUtil.e("AddAlbumPhotoActivity.java", "onDeleteClick(行数：86)-->>[data, position]" + e);
                    }
                }

                @Override
                public void onSelectClick(AlbumInfo.ImageInfo data, int position) {
                    //点击事件
                    if (isChangeCover) {
                        // In cover mode each tap both toggles the tapped image and flips edit
                        // mode, so taps alternate. The first tap turns edit mode on and marks the
                        // image. The next tap turns it off, and the else branch clears every mark,
                        // including the one just set.
                        data.isSelect = !data.isSelect;
                        adapter.setDeleteEnable(!adapter.isDeleteEnable());
                        if (adapter.isDeleteEnable()) {
                            adapter.notifyItemChanged(position);
                            //可编辑
                            frefreshLayout.getRecyclerview().setBackgroundResource(R.color.black);
                        } else {
                            for (AlbumInfo.ImageInfo imageInfo : albumInfo.getImages()) {
                                imageInfo.isSelect = false;
                            }
                            // notifyDataSetChanged is used rather than a single-item update
                            // because the cleared marks may sit on any number of rows.
                            adapter.notifyDataSetChanged();
                            frefreshLayout.getRecyclerview().setBackgroundResource(R.color.white);
                        }
                    } else {
                        //不可编辑
                        //点击的是图片
                        try {
                            // The preview list covers every adapter item, not just the tapped one,
                            // so the preview can page through the whole album; CURRENT_ITEM opens
                            // it at the tapped position. The thumbnail and the big image use the
                            // same URL, built from a fixed server path plus the image address.
                            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                ImageInfo info = new ImageInfo();
                                info.setThumbnailUrl("http://203.0.113.10:9012/macs_kindy/childAlbum/" + adapter.getData().get(i).getImageAddress());
                                info.setBigImageUrl("http://203.0.113.10:9012/macs_kindy/childAlbum/" + adapter.getData().get(i).getImageAddress());
                                imageInfo.add(info);
                            }

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("IMAGE_INFO", imageInfo);
                            bundle.putInt("CURRENT_ITEM", position);
                            openActivity(ImagePreviewActivity.class, bundle);
                            // Passing zero for both animations right after starting the preview
                            // turns off the window transition.
                            overridePendingTransition(0, 0);
                        } catch (Exception e) {
                            LogUtil.e("ShowAlbumActivity.java", "onSelectClick(行数：79)-->>[]" + e);
                        }
                    }
                }

                @Override
                public void onLongClick(AlbumInfo.ImageInfo data, int position) {
                    //长按事件
                    if (!isChangeCover) {
                        try {
                            // Entering delete mode marks the pressed image, puts delete_btn in
                            // place of send_btn and darkens the list. Leaving it clears every mark
                            // and brings send_btn back.
                            data.isSelect = !data.isSelect;
                            adapter.setDeleteEnable(!adapter.isDeleteEnable());
                            if (adapter.isDeleteEnable()) {
                                deleteBtn.setVisibility(View.VISIBLE);
                                sendBtn.setVisibility(View.GONE);
                                adapter.notifyItemChanged(position);
                                //可编辑
                                frefreshLayout.getRecyclerview().setBackgroundResource(R.color.black);
                            } else {
                                deleteBtn.setVisibility(View.GONE);
                                sendBtn.setVisibility(View.VISIBLE);
                                for (AlbumInfo.ImageInfo imageInfo : albumInfo.getImages()) {
                                    imageInfo.isSelect = false;
                                }
                                adapter.notifyDataSetChanged();
                                frefreshLayout.getRecyclerview().setBackgroundResource(R.color.white);
                            }
                        } catch (Exception e) {
                            LogUtil.e("ShowAlbumActivity.java", "onLongClick(行数：79)-->>[data, position]" + e);
                        }
                    }
                }
            });

            presenter.initData();
            // This subscription is bound to the activity's lifecycle through RxLifecycleCompact.
            // Each String event posted with code 17 makes the presenter fetch the album again.
            RxBus.getDefault().toObservableWithCode(17, String.class)
                    .compose(RxLifecycleCompact.bind(this).withObservable())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            //重新获取数据
                            presenter.getData();
                        }
                    });

            try {
                Intent intent = getIntent();
                // A missing extra defaults to false, which gives view and delete mode. The title
                // set here is overwritten once the album is known.
                isChangeCover = intent.getBooleanExtra("isChangeCover", false);
                titleTv.setText("修改封面");
                if (isChangeCover) {
                    sendBtn.setText("确定");
                }
                albumInfo = (AlbumInfo) intent.getSerializableExtra("albumInfo");
            } catch (Exception e) {
                LogUtil.e("AddAlbumPhotoActivity.java", "initData(行数：117)-->>[]" + e);
            }

            // albumInfo stays null if the extra is absent or if the cast throws and is caught
            // above. In that case the screen closes with an error toast instead of showing an
            // empty grid.
            if (albumInfo == null) {
                showShortToast(R.string.error_other);
                finishActivity();
                return;
            }

            // The presenter needs the album before any refresh, delete or cover request can use
            // it.
            presenter.setAlbumInfo(albumInfo);
            titleTv.setText(isChangeCover ? "修改封面" : MyCommonUtil.getTextString(albumInfo.getInfo()));

            // The screen always starts outside edit mode.
            adapter.setDeleteEnable(false);
            adapter.setNewData(albumInfo.getImages());
        } catch (Exception e) {
            LogUtil.e("AddAlbumPhotoActivity.java", "initData(行数：134)-->>[]" + e);
        }
    }

    @Override
    protected void setupInjector() {
        // Builds the component with this view and the refresh layout, then fills the @Inject
        // fields.
        DaggerShowAlbumComponent
                .builder()
                .showAlbumModule(new ShowAlbumModule(this, frefreshLayout))
                .build()
                .inject(this);
    }

    @OnClick({R.id.back_btn, R.id.delete_btn, R.id.send_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn://返回
                finishActivity();
                break;
            case R.id.delete_btn://删除按钮
                try {
                    // A delete is sent as a full replacement. A copy of the album's id, parent id,
                    // create time and info gets only the unmarked images. For example, five images
                    // with two marked send an album of three. With nothing marked, every image is
                    // sent back.
                    AlbumInfo tempInfo = new AlbumInfo(albumInfo.getId(), albumInfo.getParentsId(),
                            albumInfo.getCreateTime(), albumInfo.getInfo());
                    List<AlbumInfo.ImageInfo> imageList = new ArrayList<>();
                    for (AlbumInfo.ImageInfo imageInfo : adapter.getData()) {
                        if (!imageInfo.isSelect) {
                            imageList.add(imageInfo);
                        }
                    }
                    tempInfo.setImages(imageList);

                    presenter.updateAlbumPhoto(tempInfo);
                } catch (Exception e) {
                    LogUtil.e("ShowAlbumActivity.java", "onViewClicked(行数：135)-->>[view]" + e);
                }
                break;
            case R.id.send_btn://发送
                if (isChangeCover) {
                    //如果是用于选择封面
                    List<AlbumInfo.ImageInfo> adapterData = adapter.getData();
                    List<AlbumInfo.ImageInfo> temp = new ArrayList<>();

                    int size = adapterData.size();
                    for (int i = 0; i < size; i++) {
                        AlbumInfo.ImageInfo imageInfo = adapterData.get(i);
                        if (imageInfo.isSelect) {
                            temp.add(imageInfo);
                        }
                    }

                    // Exactly one marked image is required. Zero or several only show a toast, and
                    // no request is made.
                    if (temp.size() == 0) {
                        showShortToast("请选择一张图片");
                    } else if (temp.size() > 1) {
                        showShortToast("只能选择一张图片");
                    } else {
                        AlbumInfo.ImageInfo info = temp.get(0);
                        presenter.changeCover(albumInfo);
                    }
                } else {
                    presenter.loadAddAlbumPhoto(albumInfo);
                }

                break;
        }
    }

    /**
     * Called after a reload. It stores the new album, ends the pull-refresh indicator and resets
     * all edit-mode UI.
     */
    @Override
    public void refreshSuccess(AlbumInfo albumInfo) {
        try {
            this.albumInfo = albumInfo;
            fRefreshManager.refreshComplete();
            adapter.setDeleteEnable(false);
            adapter.setNewData(albumInfo.getImages());


            frefreshLayout.getRecyclerview().setBackgroundResource(R.color.white);
            sendBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);

        } catch (Exception e) {
            LogUtil.e("ShowAlbumActivity.java", "updateAlbumSuccess(行数：161)-->>[albumInfo]" + e);
        }
    }

    /**
     * The old album and list are kept, but the refresh indicator still ends and edit mode is still
     * left. This way neither stays stuck after an error.
     */
    @Override
    public void refreshFaild(String error) {
        try {
            showShortToast(error);
            fRefreshManager.refreshComplete();

            frefreshLayout.getRecyclerview().setBackgroundResource(R.color.white);
            sendBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
        } catch (Exception e) {
            LogUtil.e("ShowAlbumActivity.java", "refreshFaild(行数：163)-->>[error]" + e);
        }
    }


    /**
     * Called after a delete or an update. Marks on the returned images are cleared before they are
     * shown, then edit mode ends. Unlike refreshSuccess, it does not end a refresh indicator.
     */
    @Override
    public void updateAlbumSuccess(AlbumInfo albumInfo) {
        try {
            this.albumInfo = albumInfo;
            adapter.setDeleteEnable(false);
            for (AlbumInfo.ImageInfo imageInfo : albumInfo.getImages()) {
                imageInfo.isSelect = false;
            }
            adapter.setNewData(albumInfo.getImages());

            frefreshLayout.getRecyclerview().setBackgroundResource(R.color.white);
            sendBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);

        } catch (Exception e) {
            LogUtil.e("ShowAlbumActivity.java", "updateAlbumSuccess(行数：161)-->>[albumInfo]" + e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time: first a showing progress dialog, then open
        // PromptDialogs, then edit mode, and only then the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            stopProgress();
        } else if (!MyCommonUtil.isEmpty(PromptDialog.dialogList)) {
            // If dialogList is non-empty but none of its dialogs are showing, the list is cleared
            // and the activity finishes at once. If any were showing, they are dismissed and the
            // activity stays.
            boolean shouldFinishNow = true;
            for (PromptDialog promptDialog : PromptDialog.dialogList) {
                if (promptDialog.isShowing()) {
                    shouldFinishNow = false;
                    promptDialog.dismissImmediately();
                }
            }
            PromptDialog.dialogList.clear();
            if (shouldFinishNow) {
                finishActivity();
            }
        } else if (adapter.isDeleteEnable()) {
            // Leaving edit mode through Back resets the same state as a second long press.
            adapter.setDeleteEnable(false);
            for (AlbumInfo.ImageInfo imageInfo : albumInfo.getImages()) {
                imageInfo.isSelect = false;
            }
            adapter.notifyDataSetChanged();

            frefreshLayout.getRecyclerview().setBackgroundResource(R.color.white);
            sendBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
