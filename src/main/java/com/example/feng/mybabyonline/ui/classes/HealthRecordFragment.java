/*
 * Shows a read-only daily health record for the default baby on a chosen day. initData either
 * shows the empty layout or fills in the name, avatar and today's date, then requests today's
 * record through getBabyDaily. getBabyDaily posts the child id and date and passes the result to
 * initUI. initUI sets the star rating and four select bars and builds a 3-column grid of abnormal
 * labels, marking the indexes listed in the record. The date button opens a picker capped at the
 * current time, and each chosen date reloads the record through getBabyDaily.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.support.adapter.AbnormalAdapter;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.frecyclerviewlibrary.decoration.SpaceDecoration;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;
import com.example.uilibrary.ratingbar.RatingBar;
import com.example.uilibrary.select.MySelectBar;
import com.example.uilibrary.tag.cloudtag.Label;
import com.example.uilibrary.utils.DateUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class HealthRecordFragment extends BaseFragment {
    String[] colors;
    /**
     * Derived in initUI as 5 minus the behavior value, and updated by the rating listener.
     */
    int curStar = 5;
    /**
     * Start position of the date picker; each pick replaces it, so the next opening starts on the
     * last chosen day.
     */
    long curSelectTime = System.currentTimeMillis();
    String[] abnormals;
    AbnormalAdapter adapter;
    /**
     * Kept so each initUI call can remove the previous spacing before adding a new one, which
     * stops gaps from stacking on every reload.
     */
    SpaceDecoration spaceDecoration;
    PreferencesUtil preferencesUtil;
    BabyInfo defaultBabyInfo;
    Unbinder unbinder;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.info_tv)
    TextView infoTv;
    @BindView(R.id.user_image)
    ImageView userImage;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.temperature_bar)
    MySelectBar temperatureBar;
    @BindView(R.id.sleep_bar)
    MySelectBar sleepBar;
    @BindView(R.id.diet_bar)
    MySelectBar dietBar;
    @BindView(R.id.defecate_bar)
    MySelectBar defecateBar;
    @BindView(R.id.abnormal_rv)
    RecyclerView abnormalRv;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.time_btn)
    LinearLayout timeBtn;


    @Override
    protected int initView() {
        return R.layout.fragment_health_record;
    }

    @Override
    protected void initData() {
        try {
            preferencesUtil = new PreferencesUtil(getActivity());
            defaultBabyInfo = PreferencesUtil.getDefaultBaby();
            // A missing baby or a negative id counts as no baby; an id of 0 still loads data.
            if (defaultBabyInfo == null || defaultBabyInfo.getId() < 0 ) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                nameTv.setText(MyCommonUtil.getTextString(defaultBabyInfo.getBabyName()));

                // With no icon name the bundled head image is shown; otherwise the icon name is
                // appended to a fixed server path.
                if (MyCommonUtil.isEmpty(defaultBabyInfo.getUserIcon()))
                    ShowImageUtil.showImage(HealthRecordFragment.this, true, R.mipmap.ic_baby_head, userImage, R.mipmap.ic_baby_head, false);
                else
                    ShowImageUtil.showImage(HealthRecordFragment.this, true, "http://203.0.113.10:9012/macs_kindy/child/" + defaultBabyInfo.getUserIcon(), userImage, R.mipmap.ic_baby_head, false);
                timeTv.setText(DateUtil.getCurDateStr(DateUtil.FORMAT_YMD));
                // The label and the request use the same format, so the label text can be sent
                // back as the date later.
                getBabyDaily(DateUtil.getCurDateStr(DateUtil.FORMAT_YMD));

            }
        } catch (Exception e) {
            LogUtil.e("HealthRecordFragment.java", "initData(行数：63)-->>[]" + e);
        }
    }

    /**
     * A JSON error is logged and the request is still sent. The request is skipped when the
     * fragment has no activity.
     */
    private void getBabyDaily(String time) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_BYCHILD_ID");
            jsonObject.put("childId", defaultBabyInfo.getId());
            jsonObject.put("searchDate", time);
        } catch (Exception e) {
            LogUtil.e("BabyListPresenter.java", "getData(行数：64)-->>[]" + e);
        }
        if (getActivity() == null)
            return;
        OkGo.<BabyInfo>post()
                .tag(getTagName())
                .upJson(jsonObject)
                .execute(new MyCallback<BabyInfo>(this) {
                    @Override
                    public void onSuccess(BabyInfo info, Call call, Response response) {
                        // The empty layout is shown only when no record came back.
                        if (info == null) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        initUI(info);

                    }

                    @Override
                    public void onMyError(int code, String errorMsg) {
                        // On error only the empty layout is shown; bars and labels keep their
                        // previous values.
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void setupInjector() {

    }

    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }

    /**
     * Each call makes a new adapter, so labels from an earlier date are replaced, not added to.
     * Any exception is logged, and steps already done stay applied.
     */
    private void initUI(BabyInfo babyInfo) {
        try {
            ratingbar.setmClickable(false);
            // Behavior 0 gives 5 stars and behavior 2 gives 3 stars.
            curStar = 5 - babyInfo.getBehavior();
            temperatureBar.setSelectEnable(false);
            temperatureBar.showSelect(babyInfo.getTemperature());
            sleepBar.setSelectEnable(false);
            sleepBar.showSelect(babyInfo.getSleep());
            dietBar.setSelectEnable(false);
            dietBar.showSelect(babyInfo.getDiet());
            defecateBar.setSelectEnable(false);
            defecateBar.showSelect(babyInfo.getDefecate());
            adapter = new AbnormalAdapter();
            adapter.setSelectEnable(false);
            // colors is loaded here and not read anywhere else in this code.
            colors = getResources().getStringArray(R.array.ColorString);
            ratingbar.setStar(curStar);
            ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float RatingCount) {
                    curStar = (int) RatingCount;
                }
            });
            // Abnormal labels are laid out 3 per row.
            abnormalRv.setLayoutManager(new MyGridLayoutManager(getActivity(), 3));
            if (spaceDecoration != null)
                abnormalRv.removeItemDecoration(spaceDecoration);
            spaceDecoration = new SpaceDecoration(5);
            abnormalRv.addItemDecoration(spaceDecoration);
            abnormalRv.setAdapter(adapter);
            abnormals = getResources().getStringArray(R.array.Abnormal);
            List<Label> labelList = new ArrayList<>();
            // The abnormal field holds comma-separated indexes into the Abnormal string array.
            // With "0,2" and four labels, labels 0 and 2 are selected and 1 and 3 are not. With no
            // scheduler set, the chain runs on the calling thread before initUI returns.
            if (!MyCommonUtil.isEmpty(babyInfo.getAbnormal())) {
                String[] temp = babyInfo.getAbnormal().split(",");
                Observable.fromArray(temp)
                        .map(new Function<String, Integer>() {
                            @Override
                            public Integer apply(String s) throws Exception {
                                // A piece that is not a number fails the parse and routes to the
                                // error consumer below.
                                return Integer.parseInt(s);
                            }
                        })
                        .toList()
                        .subscribe(new Consumer<List<Integer>>() {
                            @Override
                            public void accept(List<Integer> integers) throws Exception {
                                // Indexes outside the array are ignored, and duplicates mark the
                                // same label again without effect.
                                for (int i = 0; i < abnormals.length; i++) {
                                    boolean isSelect = false;
                                    for (int j = 0; j < integers.size(); j++) {
                                        if (i == integers.get(j)) {
                                            isSelect = true;
                                        }
                                    }
                                    labelList.add(new Label(abnormals[i], isSelect));
                                }
                                adapter.addData(labelList);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // After a parse failure every label is shown unselected.
                                for (int i = 0; i < abnormals.length; i++) {
                                    labelList.add(new Label(abnormals[i]));
                                }
                                adapter.addData(labelList);
                            }
                        });
            } else {
                // A record without abnormal values shows every label unselected.
                for (int i = 0; i < abnormals.length; i++) {
                    labelList.add(new Label(abnormals[i]));
                }
                adapter.addData(labelList);
            }

        } catch (Exception e) {
            LogUtil.e("HealthRecordFragment.java", "initUI(行数：84)-->>[]" + e);
        }
    }

    @OnClick(R.id.time_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.time_btn:
                // The picker shows year, month and day only, does not wrap, starts at
                // curSelectTime and stops at the current time, so future days cannot be picked.
                TimePickerDialog dialogStart = new TimePickerDialog.Builder()
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                curSelectTime = millseconds;
                                timeTv.setText(DateUtil.getStrTime(DateUtil.FORMAT_YMD, millseconds));
                                // The reload reads the date back from timeTv, which was just set
                                // in the same year-month-day format that the first query used.
                                getBabyDaily(MyCommonUtil.getTextString(timeTv));
                            }
                        })
                        .setCancelStringId(getText(R.string.cancel) + "")
                        .setSureStringId(getText(R.string.submit) + "")
                        .setTitleStringId("选择时间")
                        .setYearText(getText(R.string.year) + "")
                        .setMonthText(getText(R.string.month) + "")
                        .setDayText(getText(R.string.day) + "")
                        .setCyclic(false)
                        .setCurrentMillseconds(curSelectTime)
                        .setMaxMillseconds(System.currentTimeMillis())
                        .setThemeColor(getResources().getColor(R.color.colorAccent))
                        .setType(Type.YEAR_MONTH_DAY)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.text_hint))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.red))
                        .setWheelItemTextSize(12)
                        .build();
                // The dialog is added through the child fragment manager, so it is tied to this
                // fragment.
                dialogStart.show(getChildFragmentManager(), "年月日");
                break;
            default:
                break;
        }
    }
}
