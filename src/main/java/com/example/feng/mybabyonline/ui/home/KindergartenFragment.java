/*
 * Builds the kindergarten home tab, a three-column grid of feature tiles whose set depends on the
 * stored user's school type, with a header showing the school name and, for type 2, school images.
 * Tile clicks open ProxyActivity for the nine-tile grid or TsProxyActivity for the type 1 and type
 * 2 grids, passing the tile position, its title and, for position 0, the classId field.
 * onViewCreated runs dealData, and runs it again on several RxBus codes. When the default baby's
 * class is open, dealData fetches school info, saves the returned school type into the stored user
 * and calls initData to rebuild the grid; otherwise it shows an empty layout whose button leads to
 * joining a school or adding a baby. getClassId fetches the default baby's class id and keeps it
 * in the classId field and in shared preferences.
 */
package com.example.feng.mybabyonline.ui.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.nekocode.rxlifecycle.compact.RxLifecycleCompact;

import com.bumptech.glide.Glide;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.LayoutBean;
import com.example.feng.mybabyonline.bean.SchoolInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.adapter.KindergartenAdapter;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.SPUtils;
import com.example.feng.mybabyonline.ui.init.AddBabyActivity;
import com.example.feng.mybabyonline.ui.init.JoinSchoolActivity;
import com.example.feng.mybabyonline.ui.user.NotifactionActivity;
import com.example.frecyclerviewlibrary.decoration.SpaceDecoration;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.NetUtil;
import com.example.uilibrary.utils.ScreenUtil;
import com.lzy.okgo.OkGo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class KindergartenFragment extends BaseFragment {
    @BindView(R.id.add_btn)
    LinearLayout addBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.info_tv)
    TextView infoTv;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.red_radio)
    ImageView RedRadio;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    Unbinder unbinder;
    @BindView(R.id.school_logo)
    ImageView school_logo;
    @BindView(R.id.school_icon)
    ImageView school_icon;
    @BindView(R.id.rl_index_bg_home)
    RelativeLayout rl_index_bg_home;
    @BindView(R.id.iv_noinfo)
    ImageView ivNoinfo;

    /**
     * Set only in getClassId's success callback, so a position-0 tile clicked before that response
     * returns passes a null classId.
     */
    private String classId;
    /**
     * Parallel arrays of nine entries, so entry i of titles goes with entry i of drawRes; a tile's
     * position in this order is the index ProxyActivity switches on (0 to 8).
     */
    public static final String[] titles = {"班级动态", "宝宝直播","班级成员","健康记录","营养食谱","每周课表","通知公告","校园相册","校园动态"};
    public static final int[] drawRes = {R.mipmap.ic_class_news,R.mipmap.ic_class_online,R.mipmap.ic_class_member,R.mipmap.ic_health_record,R.mipmap.ic_recipes,R.mipmap.ic_course_table,R.mipmap.ic_notice,R.mipmap.ic_school_album,R.mipmap.ic_school_news};

    private KindergartenAdapter adapter;
    public static final String[] XDtitles = {"班级动态","班级成员","营养食谱","通知公告", "校园相册", "校园动态"};
    /**
     * Parallel to XDtitles; used when the school type is 1, and a tile's position (0 to 5) is the
     * index TsProxyActivity maps to a page.
     */
    public static final int[] XDdrawRes = {R.mipmap.ic_class_news,R.mipmap.ic_class_member,R.mipmap.ic_recipes,R.mipmap.ic_notice,R.mipmap.ic_school_album,R.mipmap.ic_school_news};
    private User user = null;

    /**
     * 学校类型为 2 时使用的图标
     */
    public static final String[] typeTwotitles = {"班级成员","考勤记录" ,"营养食谱","活动计划", "班级公告", "园所动态"};
    /**
     * Must stay index-aligned with typeTwotitles; entry 4 is the notice tile that setShowNotice
     * rewrites.
     */
    public static final int[] typeTwodrawRes = {R.mipmap.ic_class_member,R.mipmap.ic_health_record,R.mipmap.ic_recipes,R.mipmap.ic_course_table,R.mipmap.ic_notice, R.mipmap.ic_school_news};

    @Override
    protected int initView() {
        return R.layout.fragment_kindergarten;
    }

    /**
     * Acts only once getKindergartenAdapter has stored an adapter and the stored user's school
     * type is 2. It replaces the fifth tile with a LayoutBean that keeps that tile's icon and
     * title, and carries isShow as its flag.
     */
    public void setShowNotice(boolean isShow) {
        if (adapter != null && user.getSchoolType() == 2) {
            adapter.setData(4, new LayoutBean(typeTwodrawRes[4], typeTwotitles[4], isShow));
        }
    }

    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }

    @Override
    protected void setupInjector() {

    }

    @Override
    protected void initData() {
        // The grid is made as tall as the screen is wide, for example 1080 px tall on a screen
        // 1080 px wide.
        int screenWidth = ScreenUtil.getScreenWidth(getContext());

        ViewGroup.LayoutParams layoutParams = recyclerview.getLayoutParams();
        layoutParams.height = screenWidth;
        recyclerview.setLayoutParams(layoutParams);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
        recyclerview.setLayoutManager(layoutManager);
        // A new list is built on each call, so each run of initData replaces the grid instead of
        // appending to the previous one.
        ArrayList<LayoutBean> data = new ArrayList<>();
        // The user is re-read from preferences so that a school type saved by getSchoolInfo is
        // used when it calls initData again; with no stored user, no grid is built.
        user = PreferencesUtil.getUser();
        if (user != null) {
            if (user.getSchoolType() == 1) {
                Log.e("111", "initData: 进的是特殊幼儿园SchoolType()==1 ");
                // School type 1 uses the six XD tiles, which open TsProxyActivity.
                getKindergartenAdapter(data, XDdrawRes, XDtitles);
            } else {
                if (user.getSchoolType() == 2) {
                    // School type 2 shows the logo and icon views with local images, and swaps the
                    // background drawable for a plain colour before building the type-two tiles.
                    school_logo.setVisibility(View.VISIBLE);
                    school_icon.setVisibility(View.VISIBLE);
                    rl_index_bg_home.setBackground(null);
                    rl_index_bg_home.setBackgroundColor(getResources().getColor(R.color.index_home_bg));
                    school_logo.setImageResource(R.mipmap.sz_ed_school_logo);
                    school_icon.setImageResource(R.mipmap.sz_school_icon);
                    getKindergartenAdapter(data, typeTwodrawRes, typeTwotitles);
                } else {
                    // Any school type other than 1 or 2 gets the nine-tile grid built inline here,
                    // and its tiles open ProxyActivity.
                    Log.e("111", "initData: 进的是统一幼儿园SchoolType()==0");
                    for (int i = 0; i < drawRes.length; i++) {
                        data.add(new LayoutBean(drawRes[i], titles[i], false));
                    }

                    // initData can run again after every school-info response, so spacing is added
                    // only when the grid has no decoration yet.
                    if (recyclerview.getItemDecorationCount() == 0) recyclerview.addItemDecoration(new SpaceDecoration(2));

                    // This adapter lives in a local variable, so on this path the adapter field
                    // that setShowNotice reads is not assigned.
                    KindergartenAdapter adapter = new KindergartenAdapter(data);
                    adapter.setOnItemClick(new KindergartenAdapter.OnItemClick() {
                        @Override
                        public void onClick(LayoutBean data, int position) {
                            Bundle bundle = new Bundle();
                            // Only the first tile, class news, carries the class id; every tile
                            // carries its position and title.
                            if (position == 0) {
                                bundle.putString("classId", classId);
                            }
                            bundle.putInt("index", position);
                            bundle.putString("title", titles[position]);
                            openActivity(ProxyActivity.class, bundle);
                        }
                    });
                    recyclerview.setAdapter(adapter);
                    // The class id is requested after the adapter is in place; the response
                    // arrives asynchronously and fills classId for later clicks.
                    getClassId();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * Appends one tile per icon/title pair to data, which callers pass in empty, and keeps the
     * adapter in the field. The click handler reads the titles parameter, so the title sent to
     * TsProxyActivity always comes from the same array that built the grid.
     */
    private void getKindergartenAdapter(ArrayList<LayoutBean> data, int[] drawRes, final String[] titles) {
        for (int i = 0; i < drawRes.length; i++) {
            data.add(new LayoutBean(drawRes[i], titles[i], false));
        }

        if (recyclerview.getItemDecorationCount() == 0) recyclerview.addItemDecoration(new SpaceDecoration(2));

        adapter = new KindergartenAdapter(data);
        adapter.setOnItemClick(new KindergartenAdapter.OnItemClick() {
            @Override
            public void onClick(LayoutBean data, int position) {
                Bundle bundle = new Bundle();
                if (position == 0) {
                    bundle.putString("classId", classId);
                }
                bundle.putInt("index", position);
                bundle.putString("title", titles[position]);
                openActivity(TsProxyActivity.class, bundle);
            }
        });
        recyclerview.setAdapter(adapter);
        getClassId();
    }

    /**
     * schoolLogo holds two comma-separated image names. For example, "a.png,b.png" splits into
     * "a.png", loaded into school_logo, and "b.png", loaded into school_icon, each appended to a
     * fixed image path. With fewer than two parts nothing is loaded, and Glide shows the app icon
     * while loading and on error.
     */
    public void setSchoolIcon() {
        if (user.getSchoolLogo() != null) {
            String school_logos = user.getSchoolLogo();
            String[] strings = school_logos.split(",");
            if (strings.length >= 2) {
                Glide.with(getActivity()).load("http://203.0.113.10:9012/macs_kindy/schoolImage/" + strings[0]).error(R.mipmap.ic_app)
                        .placeholder(R.mipmap.ic_app).into(school_logo);
                Glide.with(getActivity()).load("http://203.0.113.10:9012/macs_kindy/schoolImage/" + strings[1]).error(R.mipmap.ic_app)
                        .placeholder(R.mipmap.ic_app).into(school_icon);
            }

        }
    }

    public void getClassId() {
        new PreferencesUtil(getContext());
        final BabyInfo babyInfo = PreferencesUtil.getDefaultBaby();
        // Without a network connection, only a snackbar is shown and the class id stays unchanged.
        if (NetUtil.isConnected(getActivity())) {
            if (babyInfo == null) {
                showEmpty();
                return;
            }
            // An id of -1 is treated the same as having no default baby: the empty layout is shown
            // and no request is sent.
            if(babyInfo.getId()==-1){
                showEmpty();
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_GRADE_BY_CHILDID");
                jsonObject.put("childId", babyInfo.getId());
            } catch (Exception e) {
                LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]" + e);
            }
            // If the fragment is no longer attached to an activity, it returns before sending the
            // request.
            if (getActivity() == null) {
                return;
            }
            // The request is tagged with getTagName(), the key OkGo uses to cancel pending
            // requests by tag.
            OkGo.<String>post()
                    .tag(getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            //data就是classId
                            classId = s;
                            // The response body is kept both in the field, for tile clicks, and
                            // under the "dafaugradeid" preference key.
                            SPUtils.put(getActivity(), "dafaugradeid", s);
                        }
                    });
        } else {
            showSnackBar(getString(R.string.error_net));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Events with codes 12, 4 and 25 all refresh the header through dealData.
        // RxLifecycleCompact binds each subscription to this fragment's lifecycle, so the
        // subscriptions end with it.
        RxBus.getDefault().toObservableWithCode(12, String.class)
                .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        dealData();
                    }
                });

        RxBus.getDefault().toObservableWithCode(4,String.class)
                .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        dealData();
                    }
                });
        RxBus.getDefault().toObservableWithCode(25, String.class)
                .compose(RxLifecycleCompact.bind(this).withObservable())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dealData();
                    }
                });
        // Called once directly so the header reflects the current default baby without waiting for
        // an event.
        dealData();
        /**
         * 显示红点
         */
        RxBus.getDefault().toObservableWithCode(29,String.class)
                .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String message) throws Exception {
                        showRed();
                        Log.e("111", "accept: >>>>>>>>>>接收到新通知的广播");
                    }
                });

    }

    /**
     * Chooses among three states. If the default baby's isOpen is 1, it shows the content and
     * loads school info, which in turn rebuilds the grid. If a baby exists but its isOpen is not
     * 1, it shows a no-class prompt whose button opens JoinSchoolActivity with that baby. If there
     * is no baby, it shows the add-baby prompt and a generic title.
     */
    private void dealData() {
        new PreferencesUtil(getContext());
        final BabyInfo babyInfo = PreferencesUtil.getDefaultBaby();
        if (babyInfo != null) {
            if (babyInfo.getIsOpen() == 1) {

                getSchoolInfo(babyInfo.getId());

                llContent.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                llContent.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                infoTv.setText(R.string.error_class_empty);
                ivNoinfo.setImageResource(R.mipmap.bg_no_class);
                addBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("babyInfo",babyInfo);
                        openActivity(JoinSchoolActivity.class,bundle);
                    }
                });
            }
        } else {
            showEmpty();
            titleTv.setText("幼儿园");
        }
    }

    private void showRed(){
        RedRadio.setVisibility(View.VISIBLE);
    }

    /**
     * Each call replaces the button's listener, so whichever of showEmpty and dealData ran last
     * decides where the button leads.
     */
    private void showEmpty() {
        llContent.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        infoTv.setText(R.string.error_baby_empty);
        ivNoinfo.setImageResource(R.mipmap.bg_no_child);
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AddBabyActivity.class);
            }
        });
    }

    /**
     * Without a network connection, it does nothing. On success with a body, it shows the school
     * name, copies the school type into the stored user, saves that user and calls initData so the
     * grid matches the new type. A null body only resets the title, and errors are ignored.
     */
    public void getSchoolInfo(int childId) {
        if (NetUtil.isConnected(getContext())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_SCHOOL_BY_CHILDID");
                jsonObject.put("childId", childId);
            } catch (Exception e) {
                LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
            }
            OkGo.<SchoolInfo>post()
                    .upJson(jsonObject)
                    .execute(new MyCallback<SchoolInfo>() {
                        @Override
                        public void onSuccess(SchoolInfo schoolInfo, Call call, Response response) {
                            if(schoolInfo!=null){
                                String schoolName = schoolInfo.getSchoolName();
                                titleTv.setText(schoolName);
                                User susr = PreferencesUtil.getUser();
                                susr.setSchoolType(schoolInfo.getSchoolType());
                                PreferencesUtil.saveUser(susr);
                                initData();
                            }else{
                                titleTv.setText("幼儿园");
                            }
                        }

                        @Override
                        public void onMyError( int code, String errorMsg) {
                        }
                    });
        }
    }
    @OnClick(R.id.notice_btn)
    public void onViewClicked() {
        openActivity(NotifactionActivity.class);
    }
}
