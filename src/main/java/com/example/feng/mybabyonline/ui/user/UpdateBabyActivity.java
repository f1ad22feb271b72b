/*
 * Lets a parent edit a child's profile. The form is filled by handleData, either from a
 * ParentRelationtBean passed in the intent extras or, when there are no extras, from one fetched
 * asynchronously with a DEFAULT_CHILD request. The birthday, sex and relationship pickers store
 * both the text shown and the numeric codes in sex and type. A picked head image is shown at once
 * and uploaded through the injected presenter, which reports back through uploadSuccess by setting
 * babyHeadUrl. Submit validates the form and sends these shared fields, together with id and the
 * bean's child, to presenter.updateBaby.
 */
package com.example.feng.mybabyonline.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;
import com.example.feng.mybabyonline.mvp.component.DaggerUpdateBabyComponent;
import com.example.feng.mybabyonline.mvp.contract.UpdateContract;
import com.example.feng.mybabyonline.mvp.module.UpdateBabyModule;
import com.example.feng.mybabyonline.mvp.presenter.UpdateBabyPresenter;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.feng.mybabyonline.support.utils.TimeUtil;
import com.example.uilibrary.utils.DateUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class UpdateBabyActivity extends BaseActivity implements UpdateContract.View {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    @BindView(R.id.baby_head_image)
    ImageView babyHeadImage;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.baby_sex_tv)
    TextView babySexTv;
    @BindView(R.id.baby_height_edit)
    EditText babyHeightEdit;
    @BindView(R.id.baby_weight_edit)
    EditText babyWeightEdit;
    @BindView(R.id.baby_birthday_tv)
    TextView babyBirthdayTv;
    @BindView(R.id.baby_relationship_tv)
    TextView babyRelationshipTv;
    @BindView(R.id.baby_birthday_btn)
    LinearLayout babyBirthdayBtn;
    @BindView(R.id.baby_sex_btn)
    LinearLayout babySexBtn;
    @BindView(R.id.baby_relationship_btn)
    LinearLayout babyRelationshipBtn;
    @Inject
    UpdateBabyPresenter presenter;

    @Inject
    ImagePicker imagePicker;
    /**
     * contentList is filled from R.array.Relation in initData. sexList gets two entries whose
     * positions 0 and 1 are the sex codes handleData uses as indexes.
     */
    List<String> contentList, sexList = new ArrayList<>();

    /**
     * Set from the child's stored icon name or from a finished upload; submit refuses while it is
     * empty.
     */
    String babyHeadUrl;
    /**
     * sex is an index into sexList, type is a relation code one greater than its index in
     * contentList, and id is the child id sent with each update.
     */
    int sex, type, id;
    /**
     * Comes from the intent extras or the server; submit reads its child, so it must be set before
     * the user submits.
     */
    ParentRelationtBean relationtBean;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_update_baby;
    }

    @Override
    protected void initData() {
        titleTv.setText("宝宝信息");
        try {
            // Arrays.asList gives a fixed-size list backed by the resource array, so entries can
            // be read but not added.
            contentList = Arrays.asList(getResources().getStringArray(R.array.Relation));
            // The order matters: sex code 0 displays the first entry and code 1 the second, both
            // here and in the sex picker.
            sexList.add("女");
            sexList.add("男");
            Bundle bundle = getIntent().getExtras();
            // With extras the form is filled at once. Otherwise getDefaultBaby fills it later, and
            // only if the device is connected and the response is non-null.
            if (bundle != null) {
                relationtBean = (ParentRelationtBean) bundle.getSerializable("relationtBean");
                handleData();
            } else {
                getDefaultBaby();
            }
            // On the fetch path this runs before the response arrives.
            presenter.initData();
        } catch (Exception e) {
            // Any failure here is only logged, so the form may stay partly filled.
            LogUtil.e("UpdateBabyActivity.java", "initData(行数：100)-->>[" + "]" + e);
        }
    }

    /**
     * Requires relationtBean and its child to be non-null. Besides filling the views, it sets id,
     * babyHeadUrl, sex and type so that an unchanged form can be submitted as is.
     */
    private void handleData() {
        id = relationtBean.getChildId();
        BabyInfo child = relationtBean.getChild();
        babyHeadUrl=child.getUserIcon();
        // The image URL is a fixed server path followed by the stored icon file name, while
        // babyHeadUrl keeps only the bare name.
        ShowImageUtil.showCircleImage(this, "http://203.0.113.10:9012/macs_kindy/child/" + child.getUserIcon(), babyHeadImage);
        nameEdit.setText(child.getBabyName());
        // The sex code is used directly as a list index: 0 shows the first entry of sexList and 1
        // shows the second.
        int sexIndex = sex = child.getBabySex();
        babySexTv.setText(sexList.get(sexIndex));
        babyHeightEdit.setText(child.getHeight());
        babyWeightEdit.setText(child.getWeight());
        babyBirthdayTv.setText(child.getBirthDate());
        int typeIndex = type = relationtBean.getParentsType();
        // parentsType is 1-based. For example, a parentsType of 2 sets type to 2 and shows
        // contentList.get(1).
        babyRelationshipTv.setText(contentList.get(typeIndex - 1));
    }

    @Override
    protected void setupInjector() {
        // Builds the Dagger component with a module bound to this view and injects presenter and
        // imagePicker through the generated members injector.
        DaggerUpdateBabyComponent.builder()
                .updateBabyModule(new UpdateBabyModule(this))
                .build()
                .inject(this);
    }


    /**
     * Submit checks, in order, the head image, the name and its pattern, height, weight, birthday,
     * sex and relationship. The first failing check shows a toast and returns without calling the
     * presenter.
     */
    @OnClick({R.id.back_btn, R.id.submit_btn, R.id.baby_birthday_btn, R.id.baby_sex_btn, R.id.baby_relationship_btn, R.id.baby_head_image})
    public void onViewClicked(View view) {
        String temp;
        String regEx;
        Pattern pattern;
        Matcher matcher;
        boolean rs;
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.submit_btn:
                if (MyCommonUtil.isEmpty(babyHeadUrl)) {
                    showShortToast("请选择头像");
                    return;
                }
                if (MyCommonUtil.isEmpty(nameEdit)) {
                    showShortToast("请填写姓名");
                    return;
                } else {
                    temp = MyCommonUtil.getTextString(nameEdit);
                    // Accepts 1 to 20 characters drawn from the CJK ideographs U+4E00–U+9FA5,
                    // ASCII letters and digits. A name of "Tom2" passes, while "Tom Lee" fails
                    // because of the space.
                    regEx = "^[\\u4E00-\\u9FA5A-Za-z0-9]{1,20}$";
                    pattern = Pattern.compile(regEx);
                    matcher = pattern.matcher(temp);
                    rs = matcher.matches();
                    if (!rs) {
                        showShortToast(R.string.edit_child_name_hint);
                        return;
                    }
                }

                if (MyCommonUtil.isEmpty(babyHeightEdit)) {
                    showShortToast("请填写身高");
                    return;
                }
                if (MyCommonUtil.isEmpty(babyWeightEdit)) {
                    showShortToast("请填写体重");
                    return;
                }
                if (MyCommonUtil.isEmpty(babyBirthdayTv)) {
                    showShortToast("请选择生日");
                    return;
                }
                if (MyCommonUtil.isEmpty(babySexTv)) {
                    showShortToast("请选择性别");
                    return;
                }
                if (MyCommonUtil.isEmpty(babyRelationshipTv)) {
                    showShortToast("请选择关系");
                    return;
                }
                // Sends the current date string from DateUtil.getCurDateStr as the update time,
                // along with the bean's original child object.
                presenter.updateBaby(babyHeadUrl, MyCommonUtil.getTextString(nameEdit), sex, MyCommonUtil.getTextString(babyHeightEdit),
                        MyCommonUtil.getTextString(babyWeightEdit), MyCommonUtil.getTextString(babyBirthdayTv), type, DateUtil.getCurDateStr(), id,relationtBean.getChild());
                break;
            case R.id.baby_birthday_btn:
                Date date = null;
                try {
                    // The earliest selectable birthday is 2010-01-01, parsed by TimeUtil, and the
                    // wheel opens at the current time.
                    date = TimeUtil.DateToStamp("2010-01-01");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                TimePickerDialog dialogStart = new TimePickerDialog.Builder()
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // The chosen instant in milliseconds is formatted by
                                // DateUtil.getDay into the birthday text, which is later sent as
                                // is.
                                babyBirthdayTv.setText(DateUtil.getDay(millseconds));
                            }
                        })
                        .setCancelStringId("" + getText(R.string.cancel))
                        .setSureStringId("" + getText(R.string.submit))
                        .setTitleStringId("" + getText(R.string.baby_birthday))
                        .setYearText("" + getText(R.string.year))
                        .setMonthText("" + getText(R.string.month))
                        .setDayText("" + getText(R.string.day))
                        .setCyclic(false)
                        .setMinMillseconds(date.getTime())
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
                        LogUtil.e("AddBabyActivity.java", "onSelectListener(行数：173)-->>[" + "position" + "]" + position);
                        // Dialog position 0 is ignored, and position p maps to list entry p-1. For
                        // example, position 2 shows sexList.get(1) and stores sex 1.
                        if (position > 0) {
                            babySexTv.setText(sexList.get(position - 1));
                            sex = position - 1;

                        }
                    }
                });
                break;
            case R.id.baby_relationship_btn:
                new ShowDialogUtil(this).showDialog("", contentList, null, new OnDialogSelectListener.OnSelectListener() {
                    @Override
                    public void onSelectListener(int position) {
                        LogUtil.e("AddBabyActivity.java", "onSelectListener(行数：173)-->>[" + "position" + "]" + position);
                        if (position > 0) {
                            babyRelationshipTv.setText(contentList.get(position - 1));
                            // Unlike sex, type keeps the position itself, matching the 1-based
                            // parentsType. For example, position 3 shows contentList.get(2) and
                            // stores type 3.
                            type = position;

                        }
                    }
                });
                break;
            case R.id.baby_head_image:
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Request code 2 is the value onActivityResult checks before handling the picked
                // images.
                startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }

    public void getDefaultBaby() {
        // Without a connection nothing is requested and the form stays empty with no message.
        if (NetUtil.isConnected(this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "DEFAULT_CHILD");
            } catch (Exception e) {
                LogUtil.e("LoginPresenter.java", "login(行数：70)-->>[" + "userName, password" + "]" + e);
            }
            OkGo.<ParentRelationtBean>post()
                    .tag(getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<ParentRelationtBean>() {
                        @Override
                        public void onSuccess(ParentRelationtBean relationtBean, Call call, Response response) {
                            // The qualified name is needed because the callback parameter shadows
                            // the field. The field is overwritten even with null, but the form is
                            // filled only for a non-null bean.
                            UpdateBabyActivity.this.relationtBean = relationtBean;
                            if (relationtBean != null) {
                                handleData();
                            }
                        }
                    });
        }
    }

    @Override
    public void uploadSuccess(String url) {
        // Until the upload reports back, babyHeadUrl keeps its previous value, so a submit made in
        // that window sends the old image name.
        babyHeadUrl=url;
    }

    @Override
    public void getBabyInfoSuccess(BabyInfo babyInfo) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying ImagePicker.RESULT_CODE_ITEMS and request code 2 are handled. Only
        // the first selected image is used: its local path is shown at once and then uploaded, and
        // any failure, such as an empty list, is only logged.
        if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == 2) {
                try {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    ShowImageUtil.showCircleImage(this, images.get(0).path, babyHeadImage);
                    presenter.uploadBabyHeadImage(images.get(0).path);
                } catch (Exception e) {
                    LogUtil.e("AddBabyActivity.java", "onActivityResult(行数：149)-->>[" + "requestCode, resultCode, data" + "]" + e);
                }
            }
        }
    }
}
