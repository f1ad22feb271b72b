/*
 * Builds and sends a class news post made of text plus optional images. Injected collaborators are
 * set up in setupInjector, and initData wires the image adapter, the character counter and the
 * class id passed to the presenter. The image grid and selectImageList are kept in step: adapter
 * position 0 is an empty ImageItem acting as the add button, and position n holds list index n-1.
 * On send, text alone goes straight to the presenter; with images, the upload runs first and
 * uploadImagesSuccess then sends the text with the returned image string.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.mvp.component.DaggerSendClassNewsComponent;
import com.example.feng.mybabyonline.mvp.contract.SendClassNewsContract;
import com.example.feng.mybabyonline.mvp.module.SendClassNewsModule;
import com.example.feng.mybabyonline.mvp.presenter.SendClassNewsPresenter;
import com.example.feng.mybabyonline.support.adapter.SendClassNewsAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 发布班级新闻
 */

public class SendClassNewsActivity extends BaseActivity implements SendClassNewsContract.View {

    /**
     * Grid of picked images; its first item is always the placeholder add button, re-added
     * whenever the data is rebuilt.
     */
    @Inject
    SendClassNewsAdapter adapter;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.ll_permission)
    LinearLayout llPermission;
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;
    @BindView(R.id.content_number_edit)
    TextView contentNumberEdit;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.send_btn)
    TextView sendBtn;

    @Inject
    SendClassNewsPresenter presenter;
    @Inject
    FRefreshManager fRefreshManager;
    @Inject
    ImagePicker imagePicker;
    /**
     * Null until the first picker result arrives; order matches adapter positions 1..n, e.g. list
     * [a, b] pairs with adapter [add, a, b].
     */
    List<ImageItem> selectImageList;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_create_class_news;
    }

    @Override
    protected void initData() {
        try {

            llPermission.setVisibility(View.GONE);
            titleTv.setText(R.string.activity_create_news);
            // Delete removes the same image from both the list and the adapter; select opens the
            // picker grid.
            adapter.setOnItemClick(new SendClassNewsAdapter.OnItemClick() {
                @Override
                public void onDeleteClick(ImageItem data, int position) {
                    // 第一项是添加按钮，所以列表下标要减一
                    selectImageList.remove(position - 1);
                    // Removing at the raw adapter position keeps the placeholder in place, so
                    // after deleting b at position 2 the adapter becomes [add, a] and the list
                    // [a].
                    adapter.remove(position);
                }

                @Override
                public void onSelectClick() {
                    Intent intent = new Intent(getApplicationContext(), ImageGridActivity.class);
                    // Request code 9 is the value onActivityResult checks before accepting picked
                    // images.
                    startActivityForResult(intent, 9);
                }
            });
            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the current length against 200, e.g. 37 characters gives "37/200";
                    // this listener only displays the count.
                    contentNumberEdit.setText(s.length() + "/" + "200");
                }
            });
            // Must be added before any image so that real images start at position 1, which the
            // delete callback relies on.
            adapter.addData(new ImageItem());
            //获取班级的id
            presenter.setClassId(getIntent().getExtras().getString("classId"));
            presenter.initData();
        } catch (Exception e) {
            // Any exception here, such as missing intent extras, skips the remaining setup steps
            // and is only logged.
            LogUtil.e("SendClassNewsActivity.java", "initData(行数：73)-->>" + "[]" + e);
        }
    }

    @Override
    protected void setupInjector() {

        // The module receives this view and the refresh layout; inject() then fills the four
        // @Inject fields through the members injector.
        DaggerSendClassNewsComponent.builder().sendClassNewsModule(new SendClassNewsModule(this, frefreshLayout)).build().inject(this);
    }


    @OnClick({R.id.back_btn, R.id.send_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.send_btn:

                // Empty text blocks sending entirely, even when images are selected.
                if (MyCommonUtil.isEmpty(contentEdit)) {
                    showSnackBar("您还没写下任何内容");
                } else {
                    if (MyCommonUtil.isEmpty(selectImageList)) {
                        // Without images, the post is sent at once with null as the image
                        // argument.
                        presenter.sendClassNews(MyCommonUtil.getTextString(contentEdit), null);
                    } else {
                        // With images, sending is deferred: only the upload starts here, and the
                        // post itself goes out in uploadImagesSuccess.
                        presenter.uploadImages(selectImageList);
                    }

                }
                break;
        }
    }

    @Override
    public void uploadImagesSuccess(String grdeImages) {

        presenter.sendClassNews(MyCommonUtil.getTextString(contentEdit), grdeImages);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying picker items are handled; a cancelled picker returns no data and
        // changes nothing.
        if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == 9) {
                try {
                    //添加图片返回
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    // The first result list is adopted as is; later results are appended, so
                    // repeated picks accumulate instead of replacing.
                    if (selectImageList == null) {
                        selectImageList = images;
                    } else {
                        selectImageList.addAll(images);
                    }
                    // The adapter is rebuilt from scratch, placeholder first, to restore the
                    // position n to list index n-1 mapping after appending.
                    adapter.clearData();
                    adapter.addData(new ImageItem());
                    for (ImageItem imageItem : selectImageList) {

                        adapter.addData(imageItem);
                    }
                } catch (Exception e) {
                    // A failed cast or null extra is only logged; the list and grid keep their
                    // earlier state if the failure came before the rebuild.
                    LogUtil.e("AddBabyActivity.java", "onActivityResult(行数：149)-->>" + "[requestCode, resultCode, data]" + e);
                }
            }
        }
    }
}
