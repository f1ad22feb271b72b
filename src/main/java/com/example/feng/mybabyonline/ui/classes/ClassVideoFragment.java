/*
 * Shows the class video device list and decides, when a device is tapped, whether its stream may
 * be requested now. onCreateView reads a stored permission state and shows either the list or an
 * overdue panel, whose renew button opens an order screen. A successful order result restores the
 * list and reloads it through the presenter. initData sets the empty template from isEmpty,
 * installs the item click handler and starts the presenter, whose refresh callbacks then fill the
 * adapter. The click handler checks the device's online status, enabled status and time windows
 * before it asks the presenter for a play URL.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.VideoInfo;
import com.example.feng.mybabyonline.bean.VideoManagerSwitch;
import com.example.feng.mybabyonline.mvp.component.DaggerClassVideoComponent;
import com.example.feng.mybabyonline.mvp.contract.ClassVideoContract;
import com.example.feng.mybabyonline.mvp.module.ClassVideoModule;
import com.example.feng.mybabyonline.mvp.presenter.ClassVideoPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassVideoAdapter;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.videoground.OrderTypeAvtivity;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.manager.MyGridLayoutManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.DateUtil;
import com.example.uilibrary.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ClassVideoFragment extends BaseFragment implements ClassVideoContract.View {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;
    @BindView(R.id.empty_template)
    RelativeLayout emptyTemplate;
    @BindView(R.id.tv_hint_overdue)
    TextView tvHintOverdue;
    @BindView(R.id.rl_overdue)
    RelativeLayout rlOverdue;
    @BindView(R.id.iv_overdue)
    ImageView ivOverdue;
    /**
     * Request code shared by startActivityForResult in onViewClicked and the check in
     * onActivityResult; only a result that carries it together with RESULT_OK reloads the list.
     */
    private static final int REQUEST_ORDER = 100;
    Unbinder unbinder;
    /**
     * Read from PreferencesUtil in onCreateView. The values 1 and 2 hide the list and choose which
     * overdue message is shown; any other value shows the list.
     */
    private int permissionStat;

    /**
     * Only the value 1 shows the empty template, and it must be set through setIsEmpty before
     * initData runs to have any effect.
     */
    private int isEmpty;

    @Inject
    ClassVideoPresenter presenter;
    @Inject
    ClassVideoAdapter adapter;
    @Inject
    MyGridLayoutManager myGridLayoutManager;
    @Inject
    FRefreshManager fRefreshManager;

    @Override
    protected int initView() {
        return R.layout.fragment_class_video;

    }

    public int getIsEmpty() {
        return isEmpty;
    }

    public void setIsEmpty(int isEmpty) {
        this.isEmpty = isEmpty;
    }

    @Override
    protected void initData() {
        try {
            Log.e("111", "initData: getIsEmpty=="+getIsEmpty() );
            // emptyTemplate's visibility is set once here; refreshSuccess does not update it
            // later.
            if (getIsEmpty() ==1){
                emptyTemplate.setVisibility(View.VISIBLE);
            }else{
                emptyTemplate.setVisibility(View.GONE);
            }

            adapter.setOnItemClick(new ClassVideoAdapter.OnItemClick() {
                @Override
                public void onItemClick(VideoInfo data, int position) {
                    if (data.getType() ==1) {//在线状态
                        if (data.getStatus() ==1){//开启状态
                           List<VideoManagerSwitch> videoManagerSwitch =data.getVideoManagerSwitch();
                            int size = videoManagerSwitch.size();
                            // A device with no switch windows gets the play URL request with no
                            // time check, and -1 is passed instead of a window index.
                            if (size==0){
                                presenter.getPlayUrl(data,position,-1);
                            }else {
                                // Windows are tried in list order. The first one that contains the
                                // current time wins: its index i goes to the presenter and the
                                // handler returns.
                                for (int i = 0; i < size; i++) {
                                    VideoManagerSwitch switchX = videoManagerSwitch.get(i);
                                    String startDate = switchX.getStartDate();
                                    String endtDate = switchX.getEndtDate();
                                    Date d1 = new Date();
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                    String s = format.format(d1);
                                    // Each window's times are joined to today's date, so startDate
                                    // "08:00:00" and endtDate "17:30:00" become today 08:00 to
                                    // 17:30. Both strings must be in the HH:mm:ss form that the
                                    // pattern expects.
                                    Date date1 = DateUtil.parse(s+" "+startDate, "yyyy-MM-dd HH:mm:ss");
                                    Date date2 = DateUtil.parse(s+" "+endtDate, "yyyy-MM-dd HH:mm:ss");

                                    Calendar rightNow = Calendar.getInstance();
                                    rightNow.setTime(date1);
                                    long startTime = rightNow.getTimeInMillis();
                                    rightNow.setTime(date2);
                                    long endTime = rightNow.getTimeInMillis();
                                    // The current instant in milliseconds; it is the value
                                    // compared against the window bounds below.
                                    long startDateTime = d1.getTime();
                                    rightNow.setTime(d1);
                                    long nowTime = rightNow.getTimeInMillis();


                                    int weekDay = switchX.getWeekDay();
                                    int dayofweek = DateUtil.getDayofweek("");
                                    Log.e("111", "onItemClick:weekDay+ getDayofweek=="+weekDay+"---"+dayofweek );
                                    if (weekDay==0){//每天都有的
                                        // Both bounds are inclusive: with the 08:00–17:30 window,
                                        // a tap at exactly 17:30:00 still matches and one second
                                        // later does not.
                                        if (startTime<=startDateTime&&startDateTime<=endTime){
                                            presenter.getPlayUrl(data,position,i);
                                            return;
                                        }
                                    }else {
                                        // A dated window matches when weekDay (1 Monday … 7 Sunday)
                                        // is today: getDayofweek gives 1 for Sunday, 2 for Monday …
                                        if ((dayofweek+5)%7+1==weekDay){
                                            // Reached only when the window's weekDay is today. For
                                            // example, dayofweek 2 maps to (2+5)%7+1 = 1, 1 maps
                                            // to 7 and 7 maps to 6; the same inclusive time check
                                            // then applies.
                                            if (startTime<=startDateTime&&startDateTime<=endTime){
                                                presenter.getPlayUrl(data,position,i);
                                                return;
                                            }
                                        }
                                    }
                                }
                                // Reached only after every window failed, on its day or on its
                                // time range.
                                showShortToast("不在开放时间段");
                            }

                        }else {
                            showShortToast("设备未开启");
                        }
                    }else {
                        // A device whose type is not 1 is rejected first, so its enabled status
                        // and windows are never checked.
                        showShortToast("设备不在线");
                    }
                }
            });

            presenter.initData();
        } catch (Exception e) {
            // An exception in any earlier step is logged and swallowed, so presenter.initData is
            // skipped if the empty-template or click-handler setup throws.
            Log.e("111", "initData: ClassVideoFragment设备列表异常=="+e );
            LogUtil.e("ClassVideoFragment.java","initData(行数：51)-->>["+("")+"]"+e);
        }
    }

    @Override
    protected void setupInjector() {
       DaggerClassVideoComponent.builder()
                .classVideoModule(new ClassVideoModule(this,frefreshLayout))
                .build()
                .inject(this);
    }

    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }

    @Override
    public void refreshSuccess(List<VideoInfo> videoList) {
        try {
                // Only this success path calls stopProgress; refreshFaild ends just the refresh
                // indicator.
                stopProgress();
                fRefreshManager.refreshComplete();
                adapter.setNewData(videoList);
            } catch (Exception e) {
                LogUtil.e("VideoGroundFragment.java","refreshSuccess(行数：62)-->>["+("videos")+"]"+e);
            }
    }

    @Override
    public void refreshFaild(String error) {
        try {
            showShortToast(error);
            // On failure the adapter is left as it was, so the previously loaded devices stay
            // visible behind the toast.
            fRefreshManager.refreshComplete();
        } catch (Exception e) {
            LogUtil.e("ClassVideoFragment.java","refreshFaild(行数：92)-->>["+("error")+"]"+e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound views are used right after super.onCreateView returns, so they must be bound
        // by then, and injection must have run before the adapter is set at the end.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        permissionStat = new PreferencesUtil(getContext()).getPermissionStat();
        if (permissionStat==1||permissionStat==2){
            tvHintOverdue.setText(permissionStat==1?"爱看宝宝班级直播功能试用已经到期":"爱看宝宝班级直播功能套餐已经到期");
            rv.clearAnimation();
            rv.setVisibility(View.GONE);
            frefreshLayout.setVisibility(View.GONE);
            rlOverdue.setVisibility(View.VISIBLE);
        }else {
            rv.setVisibility(View.VISIBLE);
            rlOverdue.setVisibility(View.GONE);
        }
        // The adapter is attached in both branches, so it is already in place when a successful
        // order result later makes the list visible again.
        rv.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.btn_renewals)
    public void onViewClicked(View view) {
        if (view.getId()==R.id.btn_renewals){
            Intent intent = new Intent(getContext(), OrderTypeAvtivity.class);
            // Opens the order screen with REQUEST_ORDER so that onActivityResult can tell its
            // result apart from others.
            startActivityForResult(intent,REQUEST_ORDER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled order leaves the overdue panel showing. On success the list and refresh
        // layout become visible and presenter.getData reloads them; the stored permission state is
        // not changed here.
        if (requestCode==REQUEST_ORDER&&resultCode==Activity.RESULT_OK){
            rv.setVisibility(View.VISIBLE);
            frefreshLayout.setVisibility(View.VISIBLE);
            rlOverdue.setVisibility(View.GONE);
            presenter.getData();
        }

    }
}
