/*
 * Hosts the main tab screen: a view pager of four fragments with a fading bottom indicator, plus a
 * separate tab button that opens ProxyActivity. onCreate runs the update check and turns push on,
 * then adapts tab icons and labels when schoolType is 2. initData, which onNewIntent also re-runs,
 * loads the stored user and builds the fragment list, whose third page depends on schoolType. It
 * also wires the adapter and subscribes to RxBus code 23 to deselect the tab button. It then
 * chains two requests: one fetches a grade for the default baby, and its response is passed as
 * gradeId into a notice list request. That second request can switch on the kindergarten
 * fragment's notice marker. Back presses go through a two-press exit.
 */
package com.example.feng.mybabyonline.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.compact.RxLifecycleCompact;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.api.ResultModle;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.NoticeInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.update.MyCPCheckUpdateCallback;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.album.AlbumFragment;
import com.example.feng.mybabyonline.ui.record.RecordFragment;
import com.example.feng.mybabyonline.ui.user.UserFragment;
import com.example.feng.mybabyonline.ui.videoground.VideoGroundPageFragment;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.NetUtil;
import com.example.uilibrary.viewpager.AlphaIndicator;
import com.example.uilibrary.viewpager.AlphaView;
import com.example.uilibrary.viewpager.AlphaViewCopy;
import com.example.uilibrary.viewpager.MyViewPager;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

    private KindergartenFragment mKindergartenFragment;
    @BindView(R.id.vp_fragment)
    MyViewPager viewPager;
    @BindView(R.id.indicator_personal_login)
    AlphaIndicator alphaIndicator;
    @BindView(R.id.tab_look_baby)
    AlphaViewCopy tabLookBaby;
    @BindView(R.id.vp_record)
    AlphaView vp_record;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.vp_Share)
    AlphaView vp_Share;

    List<Fragment> fragmentList;
    /**
     * Only read in the code here, so it stays 0 and initData always opens the first page.
     */
    int curItem;
    User user;
    public static final int VIDEO_PAGE_INDEX=1;

    /**
     * Sends the push client id with the stored user's id, userType 1 and phoneType "2"; only
     * success is handled, and only by logging, while JSON building errors are printed.
     */
    private void saveClientId(String clientid) {
        try {
            final User user = PreferencesUtil.getUser();
            JSONObject js = new JSONObject();
            js.put("requestCode", "SAVE_CLIENT_ID");
            js.put("userId", user.getId());
            js.put("userType", 1);
            js.put("phoneType", "2");
            js.put("clientId", clientid);
            //网络请求
            OkGo.<String>post().upJson(js).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.i("TTT", "clientid上传成功");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();


        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The update check and push setup share one try block, so a failure in either is only
        // logged and initDiffIcon still runs.
        try {
            BDAutoUpdateSDK.cpUpdateCheck(this, new MyCPCheckUpdateCallback(this));
            boolean turnedOn = PushManager.getInstance().isPushTurnedOn(this);
            // Push is turned on only when it is currently off; the log line then queries the state
            // again.
            if (!turnedOn) {
                PushManager.getInstance().turnOnPush(this);
            }
            Log.e("isPushTurnedOn", "isPushTurnedOn:  "+PushManager.getInstance().isPushTurnedOn(this));
        } catch (Exception e) {
            Log.e("111", "onCreate: HomeActivity异常：" + e);
        }
        initDiffIcon();

    }

    /**
     * Reads user, which initData assigns. For schoolType 2 it changes the record tab text, uses
     * the class-news icon for both states of the tab button, and gives the share tab album icons
     * and the label "园所相册"; other types keep the layout defaults.
     */
    private void initDiffIcon() {
        Log.e("111", "onCreate: HomeActivity异常：" + user.getSchoolType());
        if (user.getSchoolType() == 2) {
            vp_record.setText(getResources().getString(R.string.fragmengt_record2));
            Bitmap iconNormal;
            iconNormal = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_class_news);
            tabLookBaby.setIconNormal(iconNormal);

            Bitmap iconSelected;
            iconSelected = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_class_news);
            tabLookBaby.setIconSelected(iconSelected);


            Bitmap iconNormal_Share;
            iconNormal_Share = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_baby_album_unselected);
            vp_Share.setIconNormal(iconNormal_Share);


            Bitmap iconSelected_Share;
            iconSelected_Share = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_baby_album_selected);
            vp_Share.setIconSelected(iconSelected_Share);
            vp_Share.setText("园所相册");

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.tab_look_baby)
    public void onViewClicked() {
        // Only types 0 and 2 do anything; type 1 returns before the tab changes.
        if (user != null) {
            Log.e("111", "HomeActivityonViewClicked:user: " + user);
            if (user.getSchoolType() == 1) {//家长不带孩子
                return;
            }
            if (user.getSchoolType() == 0 || user.getSchoolType() == 2) {//0刚注册，暂无孩子；2已经加入园所家长
                // The selection and icon alpha toggle before the baby checks, so the tab flips
                // even when a toast follows; an RxBus code 23 event clears it.
                tabLookBaby.setSelected(!tabLookBaby.isSelected());
                tabLookBaby.setIconAlpha(tabLookBaby.isSelected() ? 1f : 0);
                PreferencesUtil preferencesUtil = new PreferencesUtil(this);
                BabyInfo babyInfo = preferencesUtil.getDefaultBaby();
                if (babyInfo == null) {
                    showShortToast("请先添加宝宝");
                } else {
                    // A baby needs isOpen 1; type 2 opens ProxyActivity at index 0 and type 0 at
                    // index 1, each with the matching KindergartenFragment title.
                    if (babyInfo.getIsOpen() == 1) {
                        Bundle bundle = new Bundle();
                        if (user.getSchoolType() == 2) {
                            bundle.putInt("index", 0);

                            bundle.putString("title", KindergartenFragment.titles[0]);
                        } else {
                            bundle.putInt("index", 1);

                            bundle.putString("title", KindergartenFragment.titles[1]);
                        }
                        openActivity(ProxyActivity.class, bundle);
                    } else {
                        showShortToast("宝宝还未入园");
                    }
                }
            }


        } else {
            Log.e("111", "HomeActivityonViewClicked:user是空空如也");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-running initData rebuilds the fragment list and adapter, subscribes to RxBus again
        // and repeats the grade and notice requests.
        initData();
    }

    @Override
    protected int setRootViewId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {
        user = PreferencesUtil.getUser();
        fragmentList = new ArrayList<>();
        mKindergartenFragment = new KindergartenFragment();
        fragmentList.add(mKindergartenFragment);
        fragmentList.add(new RecordFragment());
        // The third page is the video ground for every type except 2, which gets the album; this
        // matches the share tab label set in initDiffIcon.
        if(user.getSchoolType()!=2)
        {
            fragmentList.add(new VideoGroundPageFragment());
        } else {
            fragmentList.add(new AlbumFragment());

        }


        fragmentList.add(new UserFragment());
        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        // A limit of 4 covers the three pages other than the current one, so no page is destroyed
        // while swiping.
        viewPager.setOffscreenPageLimit(4);
        alphaIndicator.setViewPager(viewPager);
        alphaIndicator.resetState();
        // resetState clears every indicator icon, then only the current page's icon is shown fully
        // opaque.
        alphaIndicator.getAlphaViews().get(curItem).setIconAlpha(1f);
        viewPager.setCurrentItem(curItem);
        // Each String event posted with code 23 deselects the tab button; binding to the activity
        // lifecycle ends the subscription when the activity is destroyed.
        RxBus.getDefault().toObservableWithCode(23, String.class)
                .compose(RxLifecycleCompact.bind(this).withObservable())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String jsonData) throws Exception {
                        tabLookBaby.setSelected(false);
                        tabLookBaby.setIconAlpha(tabLookBaby.isSelected() ? 1f : 0);
                    }
                });
        getGradeId();
    }

    @Override
    protected void setupInjector() {

    }

    /**
     * Returns silently when no default baby is stored; when offline it shows a snackbar instead of
     * sending the request.
     */
    public void getGradeId() {
        BabyInfo babyInfo = PreferencesUtil.getDefaultBaby();
        if (babyInfo == null) {
            return;
        }

        if (NetUtil.isConnected(this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_GRADE_BY_CHILDID");
                jsonObject.put("childId", babyInfo.getId());

            } catch (Exception e) {
                LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]" + e);
            }
            // The raw response string is passed on unchanged as the gradeId of the notice request.
            OkGo.<String>post().tag(getTagName()).upJson(jsonObject).execute(new MyCallback<String>(this) {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    Log.e("getClassNotice.java", "onSuccess===" + user.getGradeIds());
                    getClassNotice(s);


                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    Log.e("getClassNotice.java", "onError===" + user.getGradeIds());
                    super.onError(call, response, e);
                }
            });

        } else {
            showSnackBar(getApplication().getString(R.string.error_net));
        }

    }

    /**
     * Asks for the first page of up to 80 notices, newest first by createTime; the page settings
     * are put in as a JSON string rather than a nested object.
     */
    private void getClassNotice(String gradeId) {
        Log.e("getClassNotice.java", "--00=======" + user.getGradeIds());
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            json.put("orderBy", "createTime");
            json.put("order", "desc");
            json.put("pageSize", "80");
            json.put("pageNo", 1);
            jsonObject.put("requestCode", "GET_NOTICE_LIST");
            jsonObject.put("page", json.toString());
            jsonObject.put("gradeId", gradeId);
            jsonObject.put("parentId", user.getId());//返回的是状态，该家长是否已阅读

            Log.e("SchoolList.java", jsonObject.toString());
        } catch (Exception e2) {

        }
        OkGo.<List<NoticeInfo>>post().tag(this).upJson(jsonObject)

                .execute(new MyCallback<List<NoticeInfo>>(this) {

                    @Override
                    public void onSuccess(List<NoticeInfo> noticeInfoList, Call call, Response
                            response) {
                        Log.e("SchoolLisr.java", "" + noticeInfoList.size());
                        if (noticeInfoList.size() > 0) {
                            for (NoticeInfo noticeInfo : noticeInfoList) {
                                // Null statuses are skipped. The first notice whose status equals
                                // "0" turns on the fragment's notice marker and ends the scan;
                                // nothing here turns it off again.
                                if (noticeInfo.getStatus() != null && noticeInfo.getStatus().equals("0")) {
                                    mKindergartenFragment.setShowNotice(true);
                                    break;
                                }
                            }

                        }

                    }

                    @Override
                    public void onPageResult(ResultModle.PageResult pageResult) {
                        super.onPageResult(pageResult);
                        LogUtil.e("onPageRe.java", "" + pageResult.getOrder());
                    }

                    @Override
                    public void onMyError(int code, String errorMsg) {
                        LogUtil.e("errorMsg.java", "" + errorMsg);
                    }
                });

    }

    /**
     * Reads the outer fragmentList on every call, so it reflects the list built by the latest
     * initData.
     */
    private class ContentAdapter extends FragmentPagerAdapter {

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter finds cached fragments by this id, so a new fragment instance
            // at the same position gets a new id and is added instead of reusing the old one.
            return fragmentList.get(position).hashCode();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is taken over; every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        exitByTwoClick();
        return false;
    }

    /**
     * Static, so the flag is shared by all instances in the process; the timer resets it.
     */
    private static boolean isExit = false;

    /*
    点击两次退出程序
     */
    private void exitByTwoClick() {
        Timer tExit;
        // The first press sets the flag, shows a toast and schedules a reset after 2000 ms on a
        // Timer thread, and a second press within that window finishes. Presses at 0 and 1500 ms
        // exit, while presses at 0 and 2500 ms each just show the toast.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000);

        } else {
            finish();
        }
    }
}
