/*
 * Screen for picking images and adding them to an album. The adapter starts with one empty
 * placeholder item. Picked images arrive through onActivityResult and are appended both to
 * selectImageList and to the adapter, and deletions remove the same item from both. The target
 * album comes from the intent extra or from a bus event, and initHead redraws the header from it.
 * Sending takes two steps: the presenter uploads the selected images, then uploadImagesSuccess
 * passes the returned string back to the presenter together with the album.
 */
package com.example.feng.mybabyonline.ui.album;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.nekocode.rxlifecycle.compact.RxLifecycleCompact;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.AlbumInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerAddAlbumPhotoComponent;
import com.example.feng.mybabyonline.mvp.contract.AddAlbumPhotoContract;
import com.example.feng.mybabyonline.mvp.module.AddAlbumPhotoModule;
import com.example.feng.mybabyonline.mvp.presenter.AddAlbumPhotoPresenter;
import com.example.feng.mybabyonline.support.adapter.AddAlbumPhotoAdapter;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddAlbumPhotoActivity extends BaseActivity implements AddAlbumPhotoContract.View{
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.send_btn)
    TextView sendBtn;

    @Inject
    FRefreshManager fRefreshManager;
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;
    @BindView(R.id.bg_image)
    ImageView bgImage;
    @BindView(R.id.album_name_tv)
    TextView albumNameTv;
    @BindView(R.id.update_album_btn)
    LinearLayout updateAlbumBtn;
    @Inject
    ImagePicker imagePicker;
    @Inject
    AddAlbumPhotoAdapter adapter;
    /**
     * Null until the first picker result. Holds the picked images in adapter order without the
     * placeholder, so each index is one less than the adapter position.
     */
    private List<ImageItem> selectImageList;
    @Inject
    AddAlbumPhotoPresenter presenter;
    @BindView(R.id.top_bar)
    LinearLayout topBar;

    /**
     * Album the images go to; null means no album is chosen, which blocks sending.
     */
    private AlbumInfo albumInfo;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_add_album_photo;
    }

    @Override
    protected void initData() {
        try {
            titleTv.setText(R.string.fragmengt_album);
            adapter.setOnItemClick(new AddAlbumPhotoAdapter.OnItemClick() {
                @Override
                public void onDeleteClick(final ImageItem data, final int position) {
                    // Confirming deletes the item; dismissing the dialog does nothing.
                    new ShowDialogUtil(AddAlbumPhotoActivity.this).showDialog("您确定要删除？", new OnDialogSelectListener.OnDissmissListener() {
                        @Override
                        public void onDissmissListener() {
                        }
                    }, new OnDialogSelectListener.OnSubmitListener() {
                        @Override
                        public void onSubmitListener() {
                            try {
                                // The list has no placeholder, so it is indexed one below the
                                // adapter. Example: deleting adapter position 3 removes
                                // selectImageList[2]. Any exception is logged, not thrown.
                                selectImageList.remove(position - 1);
                                adapter.remove(position);
                            } catch (Exception e) {
                                LogUtil.e("AddAlbumPhotoActivity.java", "onDeleteClick(行数：86)-->>[data, position]" + e);
                            }
                        }
                    });
                }

                @Override
                public void onSelectClick() {
                    Intent intent = new Intent(AddAlbumPhotoActivity.this.getApplicationContext(), ImageGridActivity.class);
                    // Request code 16 is the one onActivityResult checks for.
                    startActivityForResult(intent, 16);
                }
            });
            // Placeholder at adapter position 0; picked images are added after it, which keeps the
            // offset of one.
            adapter.addData(new ImageItem());
            presenter.initData();

            // Events posted with code 18 carry a new album, and the header is redrawn for each
            // one. The subscription is bound to this activity's lifecycle.
            RxBus.getDefault().toObservableWithCode(18, AlbumInfo.class).compose(RxLifecycleCompact.bind(this).<AlbumInfo>withObservable()).subscribe(new Consumer<AlbumInfo>() {
                @Override
                public void accept(AlbumInfo s) throws Exception {
                    albumInfo = s;
                    initHead();
                }
            });
            try {
                // A missing extra sets albumInfo to null; an extra of another type throws, is
                // logged, and leaves albumInfo unchanged.
                albumInfo = (AlbumInfo) getIntent().getSerializableExtra("albumInfo");
            } catch (Exception e) {
                LogUtil.e("AddAlbumPhotoActivity.java", "initData(行数：117)-->>[]" + e);
            }
            // Runs even when no album was given, so the header then shows its prompt text.
            initHead();
        } catch (Exception e) {
            LogUtil.e("AddAlbumPhotoActivity.java", "initData(行数：134)-->>[]" + e);
        }

    }

    private void initHead() {
        if (albumInfo != null) {
            topBar.setVisibility(View.VISIBLE);
            albumNameTv.setText(albumInfo.getInfo());
            // With no images the default header picture is shown. Otherwise the first image's
            // address is loaded, with the same default picture passed as the fallback.
            if (MyCommonUtil.isEmpty(albumInfo.getImages())) {
                ShowImageUtil.showNomalImage(this, R.mipmap.bg_record_head, bgImage);
            } else {
                ShowImageUtil.showImage(this, false, "http://203.0.113.10:9012/macs_kindy/childAlbum/" + albumInfo.getImages().get(0).getImageAddress(), bgImage, R.mipmap.bg_record_head);
            }
        } else {
            albumNameTv.setText("请先选择一个相册");
        }
    }

    @Override
    protected void setupInjector() {
        // frefreshLayout is handed to the module, so view binding must already have filled it when
        // this runs.
        DaggerAddAlbumPhotoComponent.builder().addAlbumPhotoModule(new AddAlbumPhotoModule(this, frefreshLayout)).build().inject(this);
    }


    @OnClick({R.id.back_btn, R.id.send_btn, R.id.update_album_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.send_btn:
                // Nothing is uploaded until at least one image is picked and an album is set.
                if (MyCommonUtil.isEmpty(selectImageList)) {
                    showSnackBar("您还没有选择图片");
                } else if (albumInfo == null) {
                    showSnackBar("请先选择要上传的相册");
                } else {
                    presenter.uploadImages(selectImageList);
                }
                break;
            case R.id.update_album_btn:
                presenter.updateAlbum();
                break;
        }
    }

    @Override
    public void uploadImagesSuccess(String images) {
        // Second step of sending: images is the string the presenter passed back after uploading,
        // and it is added to the current album.
        presenter.addAlbumPhoto(albumInfo, images);
    }

    //选择图片返回处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 16 with result code 1004 and a non-null intent are handled;
        // anything else is ignored after the base call.
        if (data != null && resultCode == 1004 && requestCode == 16) {
            try {
                ArrayList<ImageItem> imageItemArrayList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (imageItemArrayList == null)
                    return;
                // The first result's list is adopted as is and later results are appended, so
                // repeated picks add up rather than replace.
                if (selectImageList == null) {
                    selectImageList = imageItemArrayList;
                } else selectImageList.addAll(imageItemArrayList);
                // Adding each item after the placeholder keeps adapter positions one above list
                // indexes.
                for (ImageItem imageItem : imageItemArrayList) {
                    adapter.addData(imageItem);
                }
            } catch (Exception e) {
                LogUtil.e("AddAlbumPhotoActivity.java", "onActivityResult(行数：178)-->>[requestCode, resultCode, data]" + e);
            }
        }
    }

}
