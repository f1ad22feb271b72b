/*
 * Shows a school's breakfast and lunch menus for a chosen day, with a month calendar that marks
 * the days that have menus. Startup runs a chain of POST requests: the baby's id yields a grade
 * id, the grade id yields a school id, and only then are the day's menus and the month's menu
 * dates fetched, because both send schoolId. Two date states are kept apart: curTime drives the
 * month on the button, the arrows and the calendar, while selectDate, set by tapping a day, drives
 * the menu request. The month request refills abNormalDataList, which initPicker hands to the
 * calendar's decoration cache before redrawing.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.bumptech.glide.Glide;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.RecipesInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.adapter.RecipesListAdapter;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.zoomImage.PicViewActivity;
import com.example.frecyclerviewlibrary.decoration.SpaceDecoration;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;
import com.example.uilibrary.date.bizs.calendars.DPCManager;
import com.example.uilibrary.date.bizs.decors.DPDecor;
import com.example.uilibrary.date.cons.DPMode;
import com.example.uilibrary.date.utils.DealDataUtil;
import com.example.uilibrary.date.views.DatePicker;
import com.example.uilibrary.utils.DateUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class RecipesFragment extends BaseFragment {
    /**
     * Views marked with BindView are injected by ButterKnife, so they stay null until that binding
     * has run against this fragment's layout.
     */
    @BindView(R.id.go_backward_btn)
    ImageView goBackwardBtn;
    @BindView(R.id.go_forward_btn)
    ImageView goForwardBtn;

    @BindView(R.id.select_date_btn)
    TextView selectDateBtn;
    @BindView(R.id.date_picker)
    DatePicker datePicker;

    @BindView(R.id.iv_recipes_table_icon)
    ImageView iv_recipes_table_icon;
    @BindView(R.id.breakfast_rv)
    RecyclerView breakfastRv;
    @BindView(R.id.lunch_rv)
    RecyclerView lunchRv;

    /**
     * Each adapter receives the relation list of one RecipesInfo: the first holds entries of type
     * 1, the second holds every other type.
     */
    RecipesListAdapter recipesBreakfastAdapter;
    RecipesListAdapter recipesLunchAdapter;
    /**
     * Set only from a tapped calendar day in onDatePicked; nothing else in this class reads them.
     */
    int selectMonth;
    int selectYear;
    /**
     * Start at today and then follow the calendar's own month and year changes; curTime is not
     * updated by those changes.
     */
    int curYear;
    int curMonth;
    /**
     * Millisecond time whose year and month are the month being browsed; the arrows and the picker
     * dialog read it back through getYYYY and getMM.
     */
    long curTime;
    PreferencesUtil preferencesUtil;
    User user;
    BabyInfo babyInfo;
    /**
     * Null until getSchoolId succeeds; both menu requests put it in their body.
     */
    String schoolId;
    /**
     * Day sent as the date of GET_RECIPES_LIST; starts as today in FORMAT_YMD and later comes from
     * DealDataUtil.getNormalDate.
     */
    String selectDate;
    /**
     * One shared list instance: initPicker registers it with DPCManager as the decorated days, and
     * getMonthList clears and refills it in place.
     */
    List<String> abNormalDataList = new ArrayList<>();
    /**
     * Created with the looper of the thread that builds the fragment; used to rebuild the calendar
     * after the month stream completes.
     */
    Handler mHandler = new Handler();
    /**
     * Last menu received for each grid; the single-entry branch nulls the one it does not fill.
     */
    RecipesInfo breakfastRecipesInfo, lunchRecipesInfo;
    /**
     * Image file name from the first menu of the last non-empty day response, appended to the menu
     * image base path for both Glide and the zoom view.
     */
    private String imgAddress;


    @Override
    protected int initView() {
        return R.layout.fragment_recipes;
    }

    @Override
    protected void initData() {
        try {
            preferencesUtil = new PreferencesUtil(getActivity());

            user = PreferencesUtil.getUser();
            babyInfo = PreferencesUtil.getDefaultBaby();
            // With no stored user or user id the hosting activity is closed and nothing else is
            // set up.
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                finishActivity();
                return;
            }
            // Month and year are parsed from formatted strings of the current date, e.g. a month
            // string of 03 gives 3.
            curMonth = Integer.parseInt(DateUtil.getCurDateStr(DateUtil.FORMAT_MM));
            curYear = Integer.parseInt(DateUtil.getCurDateStr(DateUtil.FORMAT_Y));
            curTime = System.currentTimeMillis();
            selectYear = curYear;
            selectMonth = curMonth;
            selectDate=DateUtil.getCurDateStr(DateUtil.FORMAT_YMD);
            //初始化日历
            initPicker(curYear, curMonth);
            // Initial text joins the year and the month passed through dealTime; later updates use
            // FORMAT_YM of curTime, and getMonthList sends whatever text the button shows as its
            // month.
            selectDateBtn.setText(curYear + "-" + DealDataUtil.dealTime("" + curMonth));


            recipesBreakfastAdapter = new RecipesListAdapter(((BaseActivity) getActivity()));
            // Item clicks only toast the text the adapter passes as show; the menu and position
            // are ignored.
            recipesBreakfastAdapter.setOnItemClick(new RecipesListAdapter.OnItemClick() {
                @Override
                public void onItemClick(RecipesInfo.MenuInfo menu, String show, int position) {
                    showShortToast(show);
                }
            });
            // Five-column grid with a spacing of 2 between cells; the lunch grid below uses the
            // same layout.
            breakfastRv.setLayoutManager(new MyGridLayoutManager(getActivity(), 5));
            breakfastRv.addItemDecoration(new SpaceDecoration(2));
            breakfastRv.setAdapter(recipesBreakfastAdapter);

            recipesLunchAdapter = new RecipesListAdapter(((BaseActivity) getActivity()));
            recipesLunchAdapter.setOnItemClick(new RecipesListAdapter.OnItemClick() {
                @Override
                public void onItemClick(RecipesInfo.MenuInfo menu, String show, int position) {
                    showShortToast(show);
                }
            });
            lunchRv.setLayoutManager(new MyGridLayoutManager(((BaseActivity) getActivity()), 5));
            lunchRv.addItemDecoration(new SpaceDecoration(2));
            lunchRv.setAdapter(recipesLunchAdapter);





            // If babyInfo is null, reading its id throws inside getClassId's try block, the catch
            // logs it, and the request is still sent without childId.
            getClassId(babyInfo);
        } catch (Exception e) {
            // Any exception in setup is only logged, so steps after the failing one are skipped.
            LogUtil.e("RecipesFragment.java", "initData(行数：85)-->>[]" + e);
        }
    }

    @Override
    protected void setupInjector() {

    }

    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }

    @OnClick({R.id.go_backward_btn, R.id.go_forward_btn, R.id.select_date_btn,R.id.iv_recipes_table_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_recipes_table_icon:
                // Passes the icon's on-screen rectangle and the full image address so
                // PicViewActivity can zoom from the icon's position.
                Intent intents = new Intent(getContext(), PicViewActivity.class);
                Rect rect = new Rect();
                iv_recipes_table_icon.getGlobalVisibleRect(rect);
                intents.putExtra("rect", rect);
                intents.putExtra("url", "http://203.0.113.10:9012/app/menuImage/" + imgAddress);
                startActivity(intents);
                break;
            case R.id.go_backward_btn:
                // Steps one month back from curTime, wrapping the year: January 2024 becomes
                // 2023-12-01 01:01. Only the month list is refreshed; selectDate and the day's
                // menus stay as they were.
                int tempSelectYear = Integer.parseInt(DateUtil.getYYYY(curTime));
                int tempSelectMonth = Integer.parseInt(DateUtil.getMM(curTime));
                if (tempSelectMonth == 1) {
                    tempSelectMonth = 12;
                    tempSelectYear--;
                } else {
                    tempSelectMonth--;
                }
                curTime = DateUtil.getStringToDate(tempSelectYear + "-" + tempSelectMonth + "-" + "01 01:01");
                selectDateBtn.setText(DateUtil.getStrTime(DateUtil.FORMAT_YM, curTime));

                getMonthList();
                break;
            case R.id.go_forward_btn:
                // Mirror of the backward step: December 2024 wraps to 2025-1-01 01:01.
                int tSelectYear = Integer.parseInt(DateUtil.getYYYY(curTime));
                int tSelectMonth = Integer.parseInt(DateUtil.getMM(curTime));
                if (tSelectMonth == 12) {
                    tSelectMonth = 1;
                    tSelectYear++;
                } else {
                    tSelectMonth++;
                }
                curTime = DateUtil.getStringToDate(tSelectYear + "-" + tSelectMonth + "-" + "01 01:01");
                selectDateBtn.setText(DateUtil.getStrTime(DateUtil.FORMAT_YM, curTime));

                getMonthList();
                break;
            case R.id.select_date_btn:
                // Dialog range spans two years on each side of curTime's year: for 2024 it runs
                // from 2022-01-01 to 2026-12-01.
                int teSelectYear = Integer.parseInt(DateUtil.getYYYY(curTime));

                TimePickerDialog dialogStart = new TimePickerDialog.Builder()
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // With Type.YEAR_MONTH only the year and month of the chosen time
                                // are used by the button text and the month request.
                                curTime = millseconds;
                                selectDateBtn.setText(DateUtil.getStrTime(DateUtil.FORMAT_YM, curTime));
                                getMonthList();
                            }
                        })
                        .setCancelStringId(getText(R.string.cancel) + "")
                        .setSureStringId("确定")
                        .setTitleStringId("选择时间")
                        .setYearText("年")
                        .setMonthText("月")
                        .setCyclic(false)
                        .setMinMillseconds(DateUtil.getStringToDate((teSelectYear - 2) + "-" + "01-01 01:01"))
                        .setCurrentMillseconds(curTime)
                        .setMaxMillseconds(DateUtil.getStringToDate((teSelectYear + 2) + "-" + "12-01 01:01"))
                        .setThemeColor(getResources().getColor(R.color.colorAccent))
                        .setType(Type.YEAR_MONTH)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.text_show))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorAccent))
                        .setWheelItemTextSize(12)
                        .build();
                dialogStart.show(getChildFragmentManager(), "year_month");
                break;

        }
    }
    /**
     * 获取年级id
     *
     * @param babyInfo
     */
    public void getClassId(BabyInfo babyInfo) {
        // First link of the startup chain: asks for the grade of the given child and passes the
        // raw response string on as the grade id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_GRADE_BY_CHILDID");
            jsonObject.put("childId", babyInfo.getId());//宝宝id

        } catch (Exception e) {
            LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]" + e);
        }
        // A detached fragment sends no request, which ends the chain there.
        if (getActivity() == null)
            return;
        OkGo.<String>post()
                .tag(getTagName())
                .upJson(jsonObject)
                .execute(new MyCallback<String>(this) {

                    @Override
                    public void onSuccess(String cityJson, Call call, Response response) {
                        // The whole response body is used as the grade id without parsing.
                        getSchoolId(cityJson);
                    }
                });
    }

    /**
     * 根据年级id查询学校id
     */

    public void getSchoolId(String classId) {
        // Second link: resolves the grade id to a ClassInfo and stores its school id as a string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_GRADE_BY_ID");
            jsonObject.put("gradeId", classId);//年级id

        } catch (Exception e) {
            LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
        }
        // Same detached check as above; without it the callback would touch views of a fragment
        // that is gone.
        if (getActivity() == null)
            return;
        OkGo.<ClassInfo>post()
                .tag(getTagName())
                .upJson(jsonObject)
                .execute(new MyCallback<ClassInfo>(this) {
                    @Override
                    public void onSuccess(ClassInfo classInfo, Call call, Response response) {
                        schoolId = classInfo.getSchoolId() + "";

                        // Both requests need schoolId, so they start only here; the day list and
                        // the month list run independently and may return in either order.
                        getRecipesList();
                        getMonthList();
                    }

                    @Override
                    public void onMyError(int code, String errorMsg) {
                        // Failures are shown as a toast with the code and message, and schoolId
                        // stays unset.
                        showShortToast("错误代码：" + code + "," + errorMsg);
                    }
                });
    }

    /**
     * Rebuilds the calendar for a year and month; called at startup and after each month list
     * completes.
     */
    private void initPicker(int year, int month) {
        try {
            // The cache is cleared before abNormalDataList is registered so the dots match the
            // latest month list rather than earlier ones.
            DPCManager.getInstance().cleanCache();
            DPCManager.getInstance().setDecorT(abNormalDataList);

            datePicker.setDate(year, month);
            datePicker.setFestivalDisplay(false);
            datePicker.setDeferredDisplay(true);
            datePicker.setTodayDisplay(true);
            datePicker.setHolidayDisplay(false);
            datePicker.setDeferredDisplay(false);
            datePicker.setMode(DPMode.SINGLE);
            // Each decorated day gets a filled accent-colored circle at the cell centre with
            // radius width / 6 in integer division, e.g. a 62 px cell gives radius 10.
            datePicker.setDPDecor(new DPDecor() {
                @Override
                public void drawDecorT(Canvas canvas, Rect rect, Paint paint, String date) {
                    super.drawDecorT(canvas, rect, paint, date);
                    paint.setColor(getResources().getColor(R.color.colorAccent));
                    canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 6, paint);
                }
            });
            datePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                @Override
                public void onDatePicked(String date) {

                    try {
                        // The picked date is split on '-' and its first two parts are read as year
                        // and month; the full string is normalized into selectDate before the
                        // day's menus are requested.
                        String[] temp = date.split("-");
                        selectYear = Integer.parseInt(temp[0]);
                        selectMonth = Integer.parseInt(temp[1]);
                        selectDate = DealDataUtil.getNormalDate(date);
                        getRecipesList();

                    } catch (Exception e) {
                        // A date that fails to parse is only logged, and no menu request is made.
                        LogUtil.e("RecipesActivity.java", "onDatePicked(行数：231)-->>[date]" + e);
                    }
                }
            });
            datePicker.setOnDateChangeListener(new DatePicker.OnDateChangeListener() {
                @Override
                public void onMonthChange(int month) {
                    // Swiping the calendar changes only curYear and curMonth; the button text,
                    // curTime and the dots do not follow.
                    curMonth = month;
                }

                @Override
                public void onYearChange(int year) {
                    curYear = year;
                }
            });

        } catch (Exception e) {
            LogUtil.e("RecipesActivity.java", "initPicker(行数：136)-->>[year, month]" + e);
        }
    }

    private void getMonthList() {
        // Body carries the school id and the button's current text as the month to query.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "FIND_ALL_BY_MONTH");
            jsonObject.put("schoolId", schoolId);//学校id
            jsonObject.put("date", MyCommonUtil.getTextString(selectDateBtn));//年月
        } catch (Exception e) {
            LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
        }
        if (getActivity() == null)
            return;
        OkGo.<List<RecipesInfo>>post()
                .tag(getTagName())
                .upJson(jsonObject)
                .execute(new MyCallback<List<RecipesInfo>>(this) {

                    @Override
                    public void onSuccess(List<RecipesInfo> recipesInfos, Call call, Response response) {
                        // Cleared in place because DPCManager keeps this same list instance.
                        abNormalDataList.clear();

                        // distinct keys on the exact getDate millisecond value, so two menus of
                        // one day with different times both pass and add the same day string
                        // twice.
                        Observable.fromIterable(recipesInfos).distinct(new Function<RecipesInfo, Long>() {
                            @Override
                            public Long apply(RecipesInfo recipesInfo) throws Exception {
                                return recipesInfo.getDate();
                            }

                        }).compose(RxLifecycle.bind(getActivity()).withObservable())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<RecipesInfo>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        LogUtil.e("RecipesActivity.java", "onSubscribe(行数：343)-->>[d]");
                                    }

                                    @Override
                                    public void onNext(RecipesInfo recipesInfo) {
                                        LogUtil.e("RecipesActivity.java", "onNext(行数：348)-->>[recipesInfo]");

                                        // Each time is formatted with FORMAT_YMD and converted by
                                        // toDate into the string form the calendar decoration
                                        // expects.
                                        abNormalDataList.add(DealDataUtil.toDate(DateUtil.getStrTime(DateUtil.FORMAT_YMD, recipesInfo.getDate())));
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On a stream error the list may be partly filled and the
                                        // calendar is not rebuilt.
                                        LogUtil.e("RecipesActivity.java", "onError(行数：353)-->>[e]" + e);

                                    }

                                    @Override
                                    public void onComplete() {
                                        LogUtil.e("RecipesActivity.java", "onComplete(行数：359)-->>[]");

                                        // The rebuild is posted so it runs as a separate message
                                        // after the stream's completion, on the handler's thread,
                                        // for the month held in curTime.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                initPicker(Integer.parseInt(DateUtil.getYYYY(curTime)), Integer.parseInt(DateUtil.getMM(curTime)));
                                            }
                                        });
                                    }
                                });
                    }
                });

    }

    private void getRecipesList() {
        // Body carries the school id and the selected day.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_RECIPES_LIST");
            jsonObject.put("schoolId", schoolId);//学校id
            jsonObject.put("date", selectDate);//日期
        } catch (Exception e) {
            LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
        }
        if (getActivity() == null)
            return;
        OkGo.<List<RecipesInfo>>post()
                .tag(getTagName())
                .upJson(jsonObject)
                .execute(new MyCallback<List<RecipesInfo>>(this) {

                    @Override
                    public void onSuccess(List<RecipesInfo> recipesInfos, Call call, Response response) {
                        Log.e("onSuccess",recipesInfos.size()+"------");
                        // An empty or null list clears both grids but leaves the menu image and
                        // imgAddress as they were.
                        if (MyCommonUtil.isEmpty(recipesInfos)) {
                            recipesBreakfastAdapter.clear();
                            recipesLunchAdapter.clear();
                            return;
                        }
                        // Only the first entry supplies the image; Glide shows the app icon if
                        // loading fails.
                        imgAddress=recipesInfos.get(0).getAddress();
                        Log.e("GET_DISHES_ADDRESS","http://203.0.113.10:9012/app/menuImage/" + imgAddress+"");
                        Glide.with(getActivity())
                                .load("http://203.0.113.10:9012/app/menuImage/" + imgAddress)
                                .error(R.mipmap.ic_app)
                                .into(iv_recipes_table_icon);


                        // With one entry, type 1 fills breakfast and any other type fills lunch,
                        // and the other grid is cleared and its field nulled.
                        if (recipesInfos.size() == 1) {

                            if (recipesInfos.get(0).getType() == 1) {
                                breakfastRecipesInfo = recipesInfos.get(0);
                                lunchRecipesInfo = null;
                                recipesBreakfastAdapter.setNewData(breakfastRecipesInfo.getRelation());
                                recipesLunchAdapter.clear();

                            } else {
                                lunchRecipesInfo = recipesInfos.get(0);
                                breakfastRecipesInfo = null;
                                recipesLunchAdapter.setNewData(lunchRecipesInfo.getRelation());
                                recipesBreakfastAdapter.clear();
                            }
                            return;
                        }
                        // With several entries each goes to its grid by type, and a later entry of
                        // the same type replaces an earlier one; a grid with no matching entry
                        // keeps its previous data.
                        for (RecipesInfo recipesInfo : recipesInfos) {
                            if (recipesInfo.getType() == 1) {
                                breakfastRecipesInfo = recipesInfo;
                                recipesBreakfastAdapter.setNewData(recipesInfo.getRelation());
                            } else {
                                lunchRecipesInfo = recipesInfo;
                                recipesLunchAdapter.setNewData(recipesInfo.getRelation());
                            }
                        }

                    }
                });

    }


}
