/*
 * Shows the images of one school album in a three-column grid, taking the album from the intent
 * extra "albumInfo". Tapping an image builds a preview list from every grid item and opens the
 * preview screen at the tapped position. Pull to refresh posts a GET_SCHOOL_ALBUM_BY_ID request
 * with the album's id, and the result replaces both the stored album and the grid contents. The
 * albumInfo field is shared state: it comes from the intent, is replaced on each successful
 * refresh and supplies the id for the next request.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.AlbumInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.component.DaggerShowSchoolAlbumComponent;
import com.example.feng.mybabyonline.mvp.contract.ShowAlbumContract;
import com.example.feng.mybabyonline.mvp.module.ShowSchoolAlbumModule;
import com.example.feng.mybabyonline.support.adapter.ShowSchoolAlbumAdapter;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.ninergridview.ImageInfo;
import com.example.uilibrary.ninergridview.ImagePreviewActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 显示相册信息页面，
 */

public class ShowSchoolAlbumActivity extends BaseActivity implements ShowAlbumContract.View {


    /**
     * Injected in setupInjector; both the grid and the preview list are built from its data.
     */
    @Inject
    ShowSchoolAlbumAdapter adapter;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;
    @BindView(R.id.delete_btn)
    TextView deleteBtn;
    /**
     * Must be non-null before getData runs, which initData ensures by closing the screen when the
     * extra is missing.
     */
    private AlbumInfo albumInfo;
    User user;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_show_album;
    }

    @Override
    protected void initData() {
        try {
            // Send and delete are hidden, leaving this screen view-only.
            sendBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
            adapter.setOnItemClick(new ShowSchoolAlbumAdapter.OnItemClick() {
                @Override
                public void onDeleteClick(AlbumInfo.ImageInfo data, int position) {

                }

                @Override
                public void onSelectClick(AlbumInfo.ImageInfo data, int position) {

                    try {
                        // Built from every adapter item in order, so the tapped position indexes
                        // the same image in the preview list.
                        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            ImageInfo info = new ImageInfo();
                            // Thumbnail and full image use the same URL: a fixed server path
                            // followed by the image's stored address.
                            info.setThumbnailUrl("http://203.0.113.10:9012/macs_kindy/schoolAlbum/" + adapter.getData().get(i).getImageAddress());
                            info.setBigImageUrl("http://203.0.113.10:9012/macs_kindy/schoolAlbum/" + adapter.getData().get(i).getImageAddress());
                            imageInfo.add(info);
                        }
                        Bundle bundle = new Bundle();
                        // 图片信息集合，类型ArrayList<ImageInfo>
                        bundle.putSerializable("IMAGE_INFO", imageInfo);
                        // 当前点击图片的位置
                        bundle.putInt("CURRENT_ITEM", position);
                        openActivity(ImagePreviewActivity.class, bundle);
                        // Passing 0 for both animations opens the preview with no transition.
                        overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        LogUtil.e("ShowSchoolAlbumActivity.java", "onSelectClick(行数：81)-->>" + "[data, position]" + e);
                    }

                }

                @Override
                public void onLongClick(AlbumInfo.ImageInfo data, int position) {

                }
            });
            try {

                // A wrong extra type throws here, is logged, and leaves albumInfo null for the
                // check below.
                albumInfo = (AlbumInfo) getIntent().getSerializableExtra("albumInfo");

            } catch (Exception e) {
                LogUtil.e("AddAlbumPhotoActivity.java", "initData(行数：117)-->>" + "[]" + e);

            }
            // Returning right after finishing keeps the rest of setup from reading a null album.
            if (albumInfo == null) {
                showShortToast(R.string.error_other);
                finishActivity();
                return;
            }

            user = new PreferencesUtil(this).getUser();
            // Three columns with spacing 5 and no empty view; each pull-to-refresh calls getData.
            new FRefreshManager(Fapp.application, adapter, frefreshLayout)
                    .setLayoutManager(new MyGridLayoutManager(Fapp.application,3))
                    .spaceDecoration(5)
                    .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            getData();
                        }
                    })
                    .setIsShowEmptyEnable(false)
                    .build();
            // Title comes from the album's info text, passed through MyCommonUtil.getTextString.
            titleTv.setText(MyCommonUtil.getTextString(albumInfo.getInfo()));

            // Initial contents come from the intent, so no request is sent until the user
            // refreshes.
            adapter.setNewData(albumInfo.getImages());
        } catch (Exception e) {
            LogUtil.e("AddAlbumPhotoActivity.java", "initData(行数：134)-->>" + "[]" + e);
        }
    }

    @Override
    protected void setupInjector() {
        DaggerShowSchoolAlbumComponent.builder().showSchoolAlbumModule(new ShowSchoolAlbumModule(this, frefreshLayout)).build().inject(this);
    }

    @OnClick({R.id.back_btn, R.id.send_btn})
    public void onViewClicked(View view) {
        // Only back_btn is matched; a click on send_btn reaches the switch but falls through with
        // no action.
        switch (view.getId()) {
            case R.id.back_btn:

                finishActivity();
                break;
        }
    }

    /**
     * Builds the JSON body and posts it tagged with getTagName(); MyCallback routes a parsed album
     * to refreshSuccess and errors to refreshFaild.
     */
    public void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_SCHOOL_ALBUM_BY_ID");
            jsonObject.put("id", albumInfo.getId());
        } catch (Exception e) {
            // A failed put is only logged, and the request is still sent with whatever fields were
            // added.
            LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>" + "[schoolName]" + e);
        }
        OkGo.<AlbumInfo>post().tag(getTagName()).upJson(jsonObject)

                .execute(new MyCallback<AlbumInfo>(this) {
                    @Override
                    public void onSuccess(AlbumInfo albumInfo, Call call, Response response) {
                        refreshSuccess(albumInfo);
                    }

                    @Override
                    public void onMyError(int code, String errorMsg) {
                        refreshFaild(errorMsg);

                    }
                });

    }

    @Override
    public void refreshSuccess(AlbumInfo albumInfo) {
        try {
            // Stored first so a later refresh requests the id of the newest album data.
            this.albumInfo = albumInfo;
            // The refresh indicator is stopped on success and on failure alike, so it never stays
            // spinning after a reply.
            frefreshLayout.refreshComplete();
            adapter.setNewData(albumInfo.getImages());
        } catch (Exception e) {
            LogUtil.e("ShowAlbumActivity.java", "updateAlbumSuccess(行数：161)-->>" + "[albumInfo]" + e);
        }
    }

    @Override
    public void refreshFaild(String error) {
        try {
            // The server's error text is shown as is, and the grid keeps its previous images.
            showShortToast(error);
            frefreshLayout.refreshComplete();
        } catch (Exception e) {
            LogUtil.e("ShowAlbumActivity.java", "refreshFaild(行数：163)-->>" + "[error]" + e);
        }
    }

    @Override
    public void updateAlbumSuccess(AlbumInfo albumInfo) {

    }
}
