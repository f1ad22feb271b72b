/*
 * Collects a new baby's profile (avatar, name, height, weight, birthday, sex and relationship) and
 * hands it to the injected AddBabyPresenter once every field passes validation. The avatar takes a
 * round trip. Tapping the head image opens the image picker, and onActivityResult shows the first
 * chosen picture and asks the presenter to upload it. The presenter reports back through
 * uploadSuccess, which stores the URL that submit requires. Birthday, sex and relationship come
 * from a date-picker dialog and two list dialogs, whose callbacks write the visible text and, for
 * sex and relationship, the int codes sent with the profile.
 */
package com.example.feng.mybabyonline.ui.init;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.mvp.component.DaggerAddBabyComponent;
import com.example.feng.mybabyonline.mvp.contract.AddBabyContract;
import com.example.feng.mybabyonline.mvp.module.AddBabyModule;
import com.example.feng.mybabyonline.mvp.presenter.AddBabyPresenter;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.feng.mybabyonline.support.utils.TimeUtil;
import com.example.uilibrary.utils.DateUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class AddBabyActivity extends BaseActivity implements AddBabyContract.View {

    @Inject
    AddBabyPresenter presenter;
    @Inject
    ImagePicker imagePicker;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_add_baby;
    }

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.baby_head_image)
    ImageView babyHeadImage;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.baby_height_edit)
    EditText babyHeightEdit;
    @BindView(R.id.baby_weight_edit)
    EditText babyWeightEdit;
    @BindView(R.id.baby_birthday_tv)
    TextView babyBirthdayTv;
    @BindView(R.id.baby_sex_tv)
    TextView babySexTv;
    @BindView(R.id.baby_relationship_tv)
    TextView babyRelationshipTv;
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    @BindView(R.id.baby_birthday_btn)
    LinearLayout babyBirthdayBtn;
    @BindView(R.id.baby_sex_btn)
    LinearLayout babySexBtn;
    @BindView(R.id.baby_relationship_btn)
    LinearLayout babyRelationshipBtn;

    /**
     * Remote avatar URL, null until uploadSuccess runs; submit refuses to proceed while it is
     * empty, so picking a picture is not enough and its upload must also have succeeded.
     */
    String babyHeadUrl;
    /**
     * Sex labels in dialog order; the label at index 0 is sent as sex 0 and the label at index 1
     * as sex 1.
     */
    List<String> sexList = new ArrayList<>();
    /**
     * Relationship labels loaded from the Relation string array; Arrays.asList gives a fixed-size
     * list, so nothing may be added to it.
     */
    List<String> contentList;
    /**
     * Sex code sent with the profile: the 0-based index into sexList, set only by the sex dialog.
     */
    int sex;
    /**
     * Relationship code sent with the profile; unlike sex it is 1-based and equals the dialog
     * position, so the first entry of contentList is sent as 1.
     */
    int type;

    @Override
    protected void initData() {
        titleTv.setText(R.string.activity_add_baby);
        contentList = Arrays.asList(getResources().getStringArray(R.array.Relation));
        sexList.add("女");
        sexList.add("男");
        // Relies on setupInjector having filled presenter before initData runs, since this is a
        // call on the injected field.
        presenter.initData();
    }

    @Override
    protected void setupInjector() {
        // Builds the Dagger component with a module that wraps this activity as the view, then
        // fills the presenter and imagePicker fields.
        DaggerAddBabyComponent.builder()
                .addBabyModule(new AddBabyModule(this))
                .build()
                .inject(this);
    }

    @OnClick({R.id.back_btn, R.id.submit_btn, R.id.baby_head_image, R.id.baby_birthday_btn, R.id.baby_sex_btn, R.id.baby_relationship_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.submit_btn:
                // Fields are checked in screen order, and the first failure shows its own toast
                // and returns, so at most one message appears per tap.
                if (MyCommonUtil.isEmpty(babyHeadUrl)) {
                    showShortToast("请选择头像");
                    return;
                } else if (MyCommonUtil.isEmpty(nameEdit)) {
                    showShortToast("请填写姓名");
                    return;
                } else {
                    String temp = MyCommonUtil.getTextString(nameEdit);
                    // The name must be 1 to 20 characters, each a CJK ideograph in U+4E00 to
                    // U+9FA5, an ASCII letter or a digit; for example "Tom2" passes, while "Tom
                    // Lee" fails on the space and a 21-character name fails on length.
                    Pattern pattern = Pattern.compile("^[\\u4E00-\\u9FA5A-Za-z0-9]{1,20}$");
                    Matcher matcher = pattern.matcher(temp);
                    boolean rs = matcher.matches();
                    if (!rs) {
                        showShortToast(R.string.edit_child_name_hint);
                        return;
                    }
                }
                // Height and weight are only checked for emptiness here and are passed on as raw
                // strings; any numeric parsing is left to the presenter.
                if (MyCommonUtil.isEmpty(babyHeightEdit)) {
                    showShortToast("请填写身高");
                    return;
                }
                if (MyCommonUtil.isEmpty(babyWeightEdit)) {
                    showShortToast("请填写体重");
                    return;
                } else if (MyCommonUtil.isEmpty(babyBirthdayTv)) {
                    showShortToast("请选择生日");
                    return;
                } else if (MyCommonUtil.isEmpty(babySexTv)) {
                    showShortToast("请选择性别");
                    return;
                } else if (MyCommonUtil.isEmpty(babyRelationshipTv)) {
                    showShortToast("请选择关系");
                    return;
                } else {
                    // The birthday goes as the formatted text from babyBirthdayTv, not as
                    // milliseconds; sex is 0-based and type 1-based, as the dialogs set them.
                    presenter.addBaby(babyHeadUrl, MyCommonUtil.getTextString(nameEdit), sex, MyCommonUtil.getTextString(babyHeightEdit),
                            MyCommonUtil.getTextString(babyWeightEdit), MyCommonUtil.getTextString(babyBirthdayTv), type);
                    break;
                }
            case R.id.baby_head_image:
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
            case R.id.baby_birthday_btn:
                Date date = null;
                try {
                    // Earliest selectable birthday; the picker opens on the current time and does
                    // not wrap around past its ends.
                    date = TimeUtil.DateToStamp("2010-01-01");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                TimePickerDialog dialogStart = new TimePickerDialog.Builder()
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // The chosen date is kept only as text formatted by
                                // DateUtil.getDay, and that text is what submit later sends.
                                babyBirthdayTv.setText(DateUtil.getDay(millseconds));
                            }
                        })
                        .setCancelStringId(getText(R.string.cancel) + "")
                        .setMinMillseconds(date.getTime())
                        .setSureStringId(getText(R.string.submit) + "")
                        .setTitleStringId(getText(R.string.baby_birthday) + "")
                        .setYearText(getText(R.string.year) + "")
                        .setMonthText(getText(R.string.month) + "")
                        .setDayText(getText(R.string.day) + "")
                        .setCyclic(false)
                        .setCurrentMillseconds(System.currentTimeMillis())
                        .setThemeColor(getResources().getColor(R.color.colorAccent))
                        .setType(Type.YEAR_MONTH_DAY)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.text_hint))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.red))
                        .setWheelItemTextSize(12)
                        .build();
                dialogStart.show(getSupportFragmentManager(), "年月日");
                break;

            case R.id.baby_sex_btn:
                new ShowDialogUtil(this).showDialog("", sexList, null, new OnDialogSelectListener.OnSelectListener() {
                    @Override
                    public void onSelectListener(int position) {
                        LogUtil.e("AddBabyActivity.java","onSelectListener(行数：173)-->>[position]"+position);
                        // Position 0 is ignored, and positions from 1 map to the sexList entry at
                        // position-1: position 1 gives the first label with sex 0, and position 2
                        // gives the second with sex 1.
                        if (position>0){
                            babySexTv.setText(sexList.get(position-1));
                            sex = position-1;
                        }
                    }
                });
                break;
            case R.id.baby_relationship_btn:
                new ShowDialogUtil(this).showDialog("", contentList, null, new OnDialogSelectListener.OnSelectListener() {
                    @Override
                    public void onSelectListener(int position) {
                        LogUtil.e("AddBabyActivity.java","onSelectListener(行数：173)-->>[position]"+position);
                        // The label uses the same offset as the sex dialog, but type keeps the raw
                        // position, so choosing position 3 shows contentList.get(2) and sends type
                        // 3.
                        if (position>0){
                            babyRelationshipTv.setText(contentList.get(position-1));
                            type = position;
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void uploadSuccess(String url) {
        // A later successful upload overwrites the earlier URL, so the last uploaded picture is
        // the one submitted.
        babyHeadUrl = url;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are skipped by requiring both data and the picker's items
        // result code before the request code is checked.
        if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == 1) {
                try {
                    // Only the first picked image is used, and it is shown locally as a circle
                    // before the upload starts; a missing or empty list throws here and is only
                    // logged, leaving the avatar unchanged.
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    ShowImageUtil.showCircleImage(this, images.get(0).path, babyHeadImage);
                    presenter.uploadBabyHeadImage(images.get(0).path);
                } catch (Exception e) {
                    LogUtil.e("AddBabyActivity.java", "onActivityResult(行数：149)-->>[requestCode, resultCode, data]" + e);
                }
            }
        }
    }
}
