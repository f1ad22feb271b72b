/*
 * Shows and edits the details of the account's default baby. onCreate builds a four-column grid of
 * relation entries seeded with one blank bean, subscribes to name events on RxBus, and calls
 * getDefaultBaby(false), which fetches the default child, stores it through PreferencesUtil, fills
 * the form and loads the baby's relation members into the grid. Every edit (name, height, weight,
 * birthday, sex, relationship, head image) changes the shared babyInfo field in place and then
 * sends the whole record through updateBaby, whose success handler redraws the form and posts
 * event code 4. Deleting calls getDefaultBaby(true), which saves the next default (or null), posts
 * codes 12, 25 and 28 and closes the screen.
 */
package com.example.feng.mybabyonline.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.compact.RxLifecycleCompact;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.adapter.InviteAdapter;
import com.example.feng.mybabyonline.support.customview.NoScrollRecycleView;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.feng.mybabyonline.support.utils.TimeUtil;
import com.example.feng.mybabyonline.ui.init.AddBabyActivity;
import com.example.feng.mybabyonline.ui.init.InputDialogActivity;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;
import com.example.frecyclerviewlibrary.utils.DensityUtil;
import com.example.uilibrary.utils.DateUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers such as showProgress, stopProgress, showShortToast, openActivity, finishActivity and
 * getTagName are inherited, not declared here; the layout comes from setRootViewId.
 */
public class BabyInfoDetailActivity extends BaseActivity {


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
    @BindView(R.id.recycleView)
    NoScrollRecycleView recycleView;
    /**
     * The record that every edit mutates and resends; it stays null until getDefaultBaby returns a
     * non-null child in its non-notify branch.
     */
    public BabyInfo babyInfo;
    /**
     * Set to the icon name whenever the form is filled, by both the load and the update paths.
     */
    String babyHeadUrl;
    /**
     * Index equals the stored babySex value: babySex 0 shows the first entry, babySex 1 the
     * second.
     */
    List<String> sexList = new ArrayList<>();
    /**
     * The stored type is 1-based against this array: type 1 shows entry 0, type 3 shows entry 2.
     */
    List<String> contentList;
    private PreferencesUtil preferencesUtil;
    private InviteAdapter adapter;
    /**
     * Starts with one blank bean; fetched members are added in front of it, so a size of 2 or more
     * means at least one member was loaded.
     */
    private List<ParentRelationtBean> relations;
    private User user;
    private PreferencesUtil preferencesUtil1;
    /**
     * Holds the last fetched member list as returned, including null or empty.
     */
    private List<ParentRelationtBean> allRelations;
    /**
     * Request codes for the input screens; 2012 also serves as the RxBus event code for a new baby
     * name.
     */
    public static final int REQUEST_EDIT_BABY_NAME = 2012;
    public static final int REQUEST_EDIT_BABY_HEIGHT = 300;
    public static final int REQUEST_EDIT_BABY_WEIGHT = 400;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_baby_info_detail;
    }

    @Override
    protected void setupInjector() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesUtil = new PreferencesUtil(BabyInfoDetailActivity.this);

        // Builds an 80 by 100 dp invite cell with the invite icon and text and its own click
        // handler.
        final View foot = View.inflate(this, R.layout.item_baby_info_detail, null);
        final ImageView tvHead = (ImageView) foot.findViewById(R.id.iv_head);
        final TextView tvRelation = (TextView) foot.findViewById(R.id.tv_relation);
        tvHead.setImageResource(R.mipmap.invite);
        tvRelation.setText(R.string.invite);
        // The logged-in user, read once here; updateBaby compares its id with each member's
        // parentsId.
        user = PreferencesUtil.getUser();

        //底部
        foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(BabyInfoDetailActivity.this, "zhes shenmmmnm", Toast.LENGTH_SHORT).show();
            }
        });

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dp2px(BabyInfoDetailActivity.this, 80), DensityUtil.dp2px(BabyInfoDetailActivity.this, 100));
        foot.setLayoutParams(params);


        adapter = new InviteAdapter(BabyInfoDetailActivity.this);
        titleTv.setText("宝宝资料");
        sexList.add("女");
        sexList.add("男");
        contentList = Arrays.asList(getResources().getStringArray(R.array.Relation));
        // Four cells per row.
        recycleView.setLayoutManager(new MyGridLayoutManager(BabyInfoDetailActivity.this, 4));
        // The single blank bean gives the grid one cell before any member is loaded.
        relations = new ArrayList<>();
        relations.add(new ParentRelationtBean());
        adapter.setNewData(relations);
        recycleView.setAdapter(adapter);
        // false makes the response fill the form instead of notifying and closing.
        getDefaultBaby(false);
        adapter.setOnItemClick(new InviteAdapter.OnItemClick() {
            @Override
            public void onItemClick(ParentRelationtBean data, int position) {


                // Taps open the family member screen only when the list holds more than the seeded
                // bean; with just that one entry, taps do nothing.
                List<ParentRelationtBean> relationtBeanList = adapter.getData();
                if (relationtBeanList!=null&&relationtBeanList.size() >= 2) {
                    //家庭成员
                    Bundle bundle = new Bundle();
                    // The currently loaded record is passed along under "babyInfo"; it may still
                    // be null if loading has not finished.
                    bundle.putSerializable("babyInfo",babyInfo);
                    openActivity(FamilyMemberActivity.class,bundle);
                }
            }
        });

        // A name posted under code 2012 is applied to the record and saved like any other edit;
        // the lifecycle binding ends the subscription together with the activity.
        RxBus.getDefault().toObservableWithCode(REQUEST_EDIT_BABY_NAME, String.class)
                .compose(RxLifecycleCompact.bind(BabyInfoDetailActivity.this).withObservable())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String babyName) throws Exception {
                        babyInfo.setBabyName(babyName);
                        updateBaby(babyInfo);
                    }
                });
    }

    /**
     * With shouldNotify true (after a delete) the response is saved, other screens are told to
     * refresh through codes 12, 25 and 28, and this screen closes; with false the response fills
     * the form and starts the member fetch.
     */
    public void getDefaultBaby(final boolean shouldNotify) {
        // Offline, the method returns without any message and nothing on screen changes.
        if (!NetUtil.isConnected(BabyInfoDetailActivity.this)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "DEFAULT_CHILD");
        } catch (Exception e) {
            LogUtil.e("LoginPresenter.java", "login(行数：70)-->>[userName, password]" + e);
        }
        ((PostRequest) OkGo.post().tag(getTagName()).upJson(jsonObject)).execute(new MyCallback<ParentRelationtBean>() {
            @Override
            public void onSuccess(ParentRelationtBean relationtBean, Call call, Response response) {
                try {
                    // A null bean means no default child remains, so the stored default is cleared
                    // before anything else.
                    if (relationtBean == null) {
                        preferencesUtil.saveDefaultBaby(null);
                        if (shouldNotify) {
                            stopProgress();
                            // Same three codes as the branch below, posted in a different order,
                            // all with an empty payload.
                            RxBus.getDefault().postWithCode(25, "");
                            RxBus.getDefault().postWithCode(28, "");
                            RxBus.getDefault().postWithCode(12, "");
                            finishActivity();
                        }
                        return;
                    }

                    // The stored default is replaced before either branch runs, so it is current
                    // even if the form update below throws.
                    preferencesUtil.saveDefaultBaby(relationtBean.getChild());
                    if (shouldNotify) {
                        //有默认宝宝了，通知其他重新获取一次宝宝信息，然后结束刷新
                        stopProgress();
                        RxBus.getDefault().postWithCode(12, "");
                        RxBus.getDefault().postWithCode(25, "");
                        RxBus.getDefault().postWithCode(28, "");
                        finishActivity();
                    } else {
                        //有默认宝宝了，更新界面

                        BabyInfo babyInfo = relationtBean.getChild();
                        if (babyInfo != null) {
                            nameEdit.setText(babyInfo.getBabyName());
                            babyHeadUrl = babyInfo.getUserIcon();
                            babyHeightEdit.setText(babyInfo.getHeight());
                            babyWeightEdit.setText(babyInfo.getWeight());
                            babyBirthdayTv.setText(babyInfo.getBirthDate());
                            // babySex picks the label directly, so babySex 1 shows sexList.get(1);
                            // an out-of-range value throws and is caught below.
                            babySexTv.setText(sexList.get(babyInfo.getBabySex()));
                            // type is shifted down by one: type 2 shows contentList.get(1), and
                            // type 0 throws.
                            babyRelationshipTv.setText(contentList.get(babyInfo.getType()-1));
                            // A throw in any setText above skips this line, leaving the field at
                            // its previous value.
                            BabyInfoDetailActivity.this.babyInfo = babyInfo;
                            if (!TextUtils.isEmpty(babyInfo.getUserIcon())) {
                                // The full image address is built by prefixing the server's
                                // child-image path to the stored icon name.
                                ShowImageUtil.showNomalHeadImage(BabyInfoDetailActivity.this, "http://203.0.113.84:9012/macs_kindy/child/" + babyInfo.getUserIcon(), babyHeadImage);
                            }
                            // Members are fetched only now, because the request needs the baby's
                            // id.
                            getAllRelationship(babyInfo);
                        }


                    }

                } catch (Exception e) {
                    // Any failure here is only printed; the form keeps whatever was set before the
                    // throw.
                    e.printStackTrace();
                }
            }
        });
    }

    //获取关系成员
    private void getAllRelationship(BabyInfo babyInfo) {
        // Nothing is requested without a baby record.
        if(babyInfo==null){
            return;
        }
        try {
            JSONObject js = new JSONObject();
            js.put("requestCode", "GET_BY_CHILDID");
            js.put("childId", babyInfo.getId());
            ((PostRequest) OkGo.post().upJson(js)).execute(new MyCallback<List<ParentRelationtBean>>() {
                @Override
                public void onSuccess(List<ParentRelationtBean> parentRelationtBean, Call call, Response response) {
                    // Stored before the empty check, so an empty or null reply still overwrites
                    // the last list.
                    allRelations = parentRelationtBean;
                    if (parentRelationtBean == null || parentRelationtBean.size() == 0) {
                        return;
                    }
                    // Inserted at index 0, ahead of the seeded bean, so the grid grows from one
                    // cell to one plus the member count.
                    adapter.addData(0, parentRelationtBean);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 年月日选择
     *
     * @param babyBirthdayTv
     */
    void showDatePick(final TextView babyBirthdayTv) {

        // The earliest day the picker allows is 2010-01-01, parsed by TimeUtil.
        Date date = null;
        try {
            date = TimeUtil.DateToStamp("2010-01-01");
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Year, month and day wheels that do not wrap around, opening on the current time; a
        // confirmed pick is turned into a day string by DateUtil.getDay and saved.
        final TimePickerDialog dialogStart = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // A date picked before the record is loaded is ignored.
                        if (babyInfo == null) {
                            return;
                        }
                        babyInfo.setBirthDate(DateUtil.getDay(millseconds));
                        updateBaby(babyInfo);
                    }
                })
                .setCancelStringId("" + getText(R.string.cancel))
                .setMinMillseconds(date.getTime())
                .setSureStringId("" + getText(R.string.submit))
                .setTitleStringId("" + getText(R.string.baby_birthday))
                .setYearText("" + getText(R.string.year))
                .setMonthText("" + getText(R.string.month))
                .setDayText("" + getText(R.string.day))
                .setCyclic(false)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorAccent))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.text_hint))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.red))
                .setWheelItemTextSize(12).build();
        // The birthday text itself changes only when updateBaby succeeds and redraws the form.
        dialogStart.show(getSupportFragmentManager(), "年月日");


    }


    /**
     * One handler for every clickable view; the view id selects the action.
     */
    @OnClick({R.id.back_btn,R.id.submit_btn, R.id.baby_head_image, R.id.name_edit, R.id.baby_birthday_btn, R.id.baby_sex_btn, R.id.baby_relationship_btn,R.id.baby_height_edit,R.id.baby_weight_edit,R.id.add_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                // Deletion runs only on confirm; dismissing does nothing.
                new ShowDialogUtil(BabyInfoDetailActivity.this).showDialog("确定删除该宝宝么", new OnDialogSelectListener.OnDissmissListener() {
                    @Override
                    public void onDissmissListener() {

                    }
                }, new OnDialogSelectListener.OnSubmitListener() {
                    @Override
                    public void onSubmitListener() {
                        deleteChild();
                    }
                });
                break;
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.baby_head_image:
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Request code 2 is matched, together with result code 1004, in onActivityResult.
                startActivityForResult(intent, 2);
                break;
            case R.id.name_edit:
                Intent intent3 = new Intent(this, InputDialogActivity.class);
                intent3.putExtra("hint", getString(R.string.edit_child_name_hint));
                // The limit of 20 agrees with the pattern's 1 to 20 length bound.
                intent3.putExtra("limit", 20);
                intent3.putExtra("inputTypeIsNumber", false);
                // Accepts 1 to 20 characters, each a CJK ideograph in U+4E00 to U+9FA5, a Latin
                // letter or a digit.
                intent3.putExtra("pattern", "^[\\u4E00-\\u9FA5A-Za-z0-9]{1,20}$");
                startActivityForResult(intent3, REQUEST_EDIT_BABY_NAME);
                break;
            case R.id.baby_height_edit:
                Intent intent4 = new Intent(this, InputDialogActivity.class);
                intent4.putExtra("hint", getString(R.string.edit_height));
                // Height and weight use numeric input capped at 3 characters with no pattern.
                intent4.putExtra("limit", 3);
                intent4.putExtra("inputTypeIsNumber", true);
                intent4.putExtra("pattern", "");
                startActivityForResult(intent4, REQUEST_EDIT_BABY_HEIGHT);
                break;
            case R.id.baby_weight_edit:
                Intent intent5 = new Intent(this, InputDialogActivity.class);
                intent5.putExtra("hint", getString(R.string.edit_weight));
                intent5.putExtra("limit", 3);
                intent5.putExtra("inputTypeIsNumber", true);
                intent5.putExtra("pattern", "");
                startActivityForResult(intent5, REQUEST_EDIT_BABY_WEIGHT);
                break;
            case R.id.baby_birthday_btn:
                // The text view is passed, but the dialog's callback writes only to babyInfo.
                showDatePick(babyBirthdayTv);
                break;
            case R.id.baby_sex_btn:
                new ShowDialogUtil(BabyInfoDetailActivity.this).showDialog("", sexList, null, new OnDialogSelectListener.OnSelectListener() {
                    @Override
                    public void onSelectListener(int position) {
                        LogUtil.e("AddBabyActivity.java", "onSelectListener(行数：173)-->>[position]" + position);
                        // Position 0 is ignored; other positions are shifted down by one, so
                        // position 1 stores babySex 0 and position 2 stores babySex 1.
                        if (position > 0) {
                            babyInfo.setBabySex(position - 1);
                            updateBaby(babyInfo);
                        }
                    }
                });
                break;
            case R.id.baby_relationship_btn:
                new ShowDialogUtil(BabyInfoDetailActivity.this).showDialog("", contentList, null, new OnDialogSelectListener.OnSelectListener() {
                    @Override
                    public void onSelectListener(int position) {
                        LogUtil.e("AddBabyActivity.java", "onSelectListener(行数：173)-->>[position]" + position);
                        // Position 0 is ignored; the position is stored as the type unchanged, so
                        // position 1 gives type 1, shown as contentList entry 0.
                        if (position > 0) {
                            babyInfo.setType(position);
                            updateBaby(babyInfo);
                        }
                    }
                });
                break;
            case R.id.add_btn:
                // Opens the add-baby screen; this screen stays open underneath.
                openActivity(AddBabyActivity.class);
                break;
        }
    }

    private void deleteChild() {
        // The toast appears before the request is built, and no progress dialog is shown for the
        // delete.
        showShortToast("删除中");
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("requestCode", "DELETE_CHILD");
            // Uses the id of the loaded record.
            jsonObject.put("childId", babyInfo.getId());

        } catch (Exception e) {
            LogUtil.e("BabyListPresenter.java", "deleteBaby(行数：104)-->>[babyInfo, position]" + e);
        }
        ((PostRequest) OkGo.post().tag(getTagName()).upJson(jsonObject)).execute(new MyCallback<String>() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // true makes the reload save the next default, notify other screens and close this
                // one.
                getDefaultBaby(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first, so any handling above this class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an intent, such as a cancelled picker or input screen, is dropped here.
        if (data == null) {
            return;
        }

        try {
            //更新头像
            if (resultCode == 1004 && requestCode == 2) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the first picked image is used; it is shown at once, before the upload
                // finishes.
                ShowImageUtil.showCircleImage(BabyInfoDetailActivity.this, images.get(0).path, babyHeadImage);
                uploadBabyHeadImage(images.get(0).path);

            } else if (requestCode == REQUEST_EDIT_BABY_NAME && resultCode == Activity.RESULT_OK) {
                // The input screen returns its text under "data"; name, height and weight all read
                // it the same way.
                String babyName = data.getStringExtra("data");
                babyInfo.setBabyName(babyName);
                updateBaby(babyInfo);
            } else if (requestCode == REQUEST_EDIT_BABY_HEIGHT && resultCode == Activity.RESULT_OK) {
                String height = data.getStringExtra("data");
                babyInfo.setHeight(height);
                updateBaby(babyInfo);
            } else if (requestCode == REQUEST_EDIT_BABY_WEIGHT && resultCode == Activity.RESULT_OK) {
                String weight = data.getStringExtra("data");
                babyInfo.setWeight(weight);
                updateBaby(babyInfo);
            }
        } catch (Exception e) {
            // Any exception in these branches is logged, and that edit is not saved.
            LogUtil.e("AddBabyActivity.java", "onActivityResult(行数：149)-->>[requestCode, resultCode, data]" + e);
        }
    }


    /**
     * 上传宝宝头像
     *
     * @param path
     */
    public void uploadBabyHeadImage(String path) {
        // Offline, the method returns before the progress dialog is shown, so nothing appears.
        if (!NetUtil.isConnected(BabyInfoDetailActivity.this)) {
            return;
        }
        // The dialog opened here is closed either by onError or by the updateBaby call that
        // follows a successful upload.
        showProgress("开始上传");
        //先上传宝宝头像
        ((PostRequest) OkGo.post("http://203.0.113.84:9012/macs_kindy/api/child/uploadChild")
                .params("childImage", new File(path)))
                .execute(new StringCallback() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // The upload progress runs from 0 to 1, so 0.42 is shown as "42%".
                        super.upProgress(currentSize, totalSize, progress, networkSpeed);
                        //这里回调上传进度(该回调在主线程,可以直接更新ui)
                        updateProgress((int) (progress * 100) + "%");
                    }

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        showShortToast("头像上传成功");
                        // The response body is taken as the new icon name, and the record is then
                        // saved with it through updateBaby.
                        babyInfo.setUserIcon(body);
                        updateBaby(babyInfo);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The record is not changed on failure, though the circle image already
                        // shows the picked file.
                        super.onError(call, response, e);
                        stopProgress();
                        showShortToast("上传失败");
                    }

                });

    }

    //上传宝宝信息
    public void updateBaby(final BabyInfo babyInfo) {
        // Offline, the edit is dropped silently; the record was already changed in memory by the
        // caller.
        if (!NetUtil.isConnected(BabyInfoDetailActivity.this)) {
            return;
        }
        // Closed in onSuccess after the views are redrawn.
        showProgress();
        JSONObject jsonObject = new JSONObject();
        // The full record, id included, is sent as a JSON string under "object" rather than as a
        // nested object, with requestCode ADD_CHILD.
        JSONObject json = new JSONObject();
        try {
            json.put("userIcon", babyInfo.getUserIcon());
            json.put("babyName", babyInfo.getBabyName());
            json.put("babySex", babyInfo.getBabySex());
            json.put("height", babyInfo.getHeight());
            json.put("weight", babyInfo.getWeight());
            json.put("birthDate", babyInfo.getBirthDate());
            json.put("type", babyInfo.getType());
            json.put("parentsId", babyInfo.getParentsId());
            json.put("createDate", babyInfo.getCreateDate());
            json.put("id", babyInfo.getId());
            // The growth background is passed through MyCommonUtil.getTextString before it is
            // sent.
            json.put("growthBackground", MyCommonUtil.getTextString(babyInfo.getGrowthBackground()));
            json.put("statue", babyInfo.getStatue());
            json.put("isOpen", babyInfo.getIsOpen());

            jsonObject.put("requestCode", "ADD_CHILD");
            jsonObject.put("object", json.toString());
        } catch (Exception e) {
            LogUtil.e("UpdateBabyPresenter.java", "updateBaby(行数：88)-->>[userIcon, babyName, babySex, height, weight, birthDate, type, createDate, id]" + e);
        }
        ((PostRequest) OkGo.post().tag(getTagName()).upJson(jsonObject)).execute(new MyCallback<String>() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // Views are redrawn from the parameter; every caller in this class passes the
                    // babyInfo field, so parameter and saved default are the same object.
                    nameEdit.setText(babyInfo.getBabyName());
                    babyHeadUrl = babyInfo.getUserIcon();
                    babyHeightEdit.setText(babyInfo.getHeight());
                    babyWeightEdit.setText(babyInfo.getWeight());
                    babyBirthdayTv.setText(babyInfo.getBirthDate());
                    // The same index rules as the initial load apply: babySex picks the sex label
                    // directly, and type minus one picks the relation label.
                    babySexTv.setText(sexList.get(babyInfo.getBabySex()));
                    babyRelationshipTv.setText(contentList.get(babyInfo.getType()-1));
                    stopProgress();
                    //保存为默认宝宝
                    preferencesUtil.saveDefaultBaby(BabyInfoDetailActivity.this.babyInfo);
                    // Code 4 tells other listeners that the baby changed.
                    RxBus.getDefault().postWithCode(4, "更新了");

                    List<ParentRelationtBean> data = adapter.getData();
                    // With only the seeded bean there is no member entry to update.
                    if (data==null||data.size()<=1) {
                        return;
                    }
                    for (int i = 0; i < data.size(); i++) {
                        ParentRelationtBean bean = data.get(i);
                        // Ids are compared as strings: a user id of "15" matches a parentsId of
                        // 15.
                        if (user.getId().equals(String.valueOf(bean.getParentsId()))) {
                            // Only the first match takes the new type; the grid is refreshed once
                            // and the loop ends there.
                            bean.setParentsType(babyInfo.getType());
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A failure here is logged only.
                    LogUtil.e("UpdateBabyPresenter.java", "onSuccess(行数：109)-->>[s, call, response]" + e);
                }
            }
        });
    }

}
