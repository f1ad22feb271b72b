/*
 * Runs the screen for writing a record: text, a "who can see it" choice from a radio group, and
 * images picked in the image picker. Picked images are stored in selectImageList and also shown in
 * the adapter after one blank ImageItem at position 0, so each adapter position is one more than
 * its list index. On send, a text-only record goes straight to presenter.sendRecord. With images,
 * presenter.uploadImages runs first, and uploadImagesSuccess then sends the text with the returned
 * image string. The radio index in checkedPermission goes with every send.
 */
package com.example.feng.mybabyonline.ui.record;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.mvp.component.DaggerSendRecordComponent;
import com.example.feng.mybabyonline.mvp.contract.SendClassNewsContract;
import com.example.feng.mybabyonline.mvp.module.SendRecordModule;
import com.example.feng.mybabyonline.mvp.presenter.SendRecordPresenter;
import com.example.feng.mybabyonline.support.adapter.SendRecordAdapter;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;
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

/**
 * 创建班级动态
 */
public class SendRecordActivity extends BaseActivity implements SendClassNewsContract.View {

    @Inject
    SendRecordPresenter presenter;

    @Inject
    SendRecordAdapter adapter;

    @Inject
    ImagePicker imagePicker;

    @Inject
    FRefreshManager fRefreshManager;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    @BindView(R.id.content_number_edit)
    TextView contentNumberEdit;
    @BindView(R.id.frefreshLayout)
    FRefreshLayout frefreshLayout;
    /**
     * Index of the checked radio button among the group's children, counting from 0. It stays 0
     * until the user picks a button, so this field alone cannot tell "nothing picked" from "first
     * button"; the send handler checks the group's checked id for that.
     */
    private int checkedPermission;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    /**
     * Images from the last picker result. It is null until the first pick and is replaced as a
     * whole on each later pick, not merged.
     */
    List<ImageItem> selectImageList;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_send_record;
    }

    @Override
    protected void initData() {
        try {
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // indexOfChild turns the checked view into its position; for example, the
                    // third button gives 2, which later becomes the permission value sent with the
                    // record.
                    checkedPermission = group.indexOfChild(findViewById(checkedId));
                }
            });
            titleTv.setText(R.string.activity_create_news);
            contentEdit.setHint("记录下宝宝的美好瞬间");
            adapter.setOnItemClick(new SendRecordAdapter.OnItemClick() {
                @Override
                public void onDeleteClick(final ImageItem data, final int position) {
                    new ShowDialogUtil(SendRecordActivity.this).showDialog("您确定要删除？", new OnDialogSelectListener.OnDissmissListener() {
                        @Override
                        public void onDissmissListener() {

                        }
                    }, new OnDialogSelectListener.OnSubmitListener() {
                        @Override
                        public void onSubmitListener() {
                            try {
                                // The adapter keeps a blank item at position 0, so adapter
                                // position 2 matches list index 1. Removing from both keeps them
                                // lined up. Any exception here, such as the list still being null,
                                // is only logged.
                                selectImageList.remove(position - 1);
                                adapter.remove(position);
                            } catch (Exception e) {
                                LogUtil.e("SendRecordActivity.java", "onDeleteClick(行数：78)-->>[data, position]" + e);
                            }
                        }
                    });
                }

                @Override
                public void onSelectClick() {
                    Intent intent = new Intent(getApplicationContext(), ImageGridActivity.class); // 打开图片选择
                    // Request code 9 must match the check in onActivityResult, or the picked
                    // images are ignored.
                    startActivityForResult(intent, 9); // 发起选择请求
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
                    // Shows the current length against 200, for example "37/200". This only
                    // updates the counter and does not cut the text.
                    contentNumberEdit.setText(s.length() + "/200");
                }
            });
            // Puts the blank item at position 0 before any image is added. The delete handler's
            // position - 1 and the rebuild in onActivityResult both rely on it being there.
            adapter.addData(new ImageItem());
            presenter.initData();
        } catch (Exception e) {
            LogUtil.e("SendRecordActivity.java", "initData(行数：74)-->>[]" + e);
        }
    }

    @Override
    protected void setupInjector() {
        // The module receives this view and frefreshLayout, so that field must already be bound
        // when injection runs, or the module gets null.
        DaggerSendRecordComponent.builder()
                .sendRecordModule(new SendRecordModule(this, frefreshLayout))
                .build()
                .inject(this);
    }

    @OnClick({R.id.back_btn, R.id.send_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.send_btn:
                // Checks run in order: empty text stops first with a snackbar, before the
                // visibility choice is looked at.
                if (MyCommonUtil.isEmpty(contentEdit)) {
                    showSnackBar("您还没写下任何内容");
                    return;
                }
                // -1 means no radio button is checked; in that case only a toast is shown and
                // nothing is sent.
                if (rg.getCheckedRadioButtonId() == -1) {
                    showShortToast("还没有选择哪些人可见");

                } else {
                    // A null or empty image list sends the record at once with null for the
                    // images. Otherwise sending waits for the upload and continues in
                    // uploadImagesSuccess.
                    if (MyCommonUtil.isEmpty(selectImageList)) {
                        presenter.sendRecord(MyCommonUtil.getTextString(contentEdit), null, checkedPermission);
                    } else {
                        presenter.uploadImages(selectImageList);
                    }
                }

                break;
        }
    }

    @Override
    public void uploadImagesSuccess(String grdeImages) {
        // Second half of the image path. It reads the text and checkedPermission again at this
        // moment, so edits made during the upload go out.
        presenter.sendRecord(MyCommonUtil.getTextString(contentEdit), grdeImages, checkedPermission);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with non-null data and the picker's items result code is handled. A
        // cancelled pick leaves the previous selection and adapter unchanged.
        if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == 9) {
                try {
                    selectImageList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    // Rebuilds the adapter in three steps: clear it, add the blank item back at 0,
                    // then add each picked image. Afterwards positions again equal list index plus
                    // one.
                    adapter.clearData();
                    adapter.addData(new ImageItem());
                    for (ImageItem imageItem : selectImageList) {
                        adapter.addData(imageItem);
                    }
                } catch (Exception e) {
                    LogUtil.e("AddBabyActivity.java", "onActivityResult(行数：149)-->>[requestCode, resultCode, data]" + e);
                }
            }
        }
    }
}
