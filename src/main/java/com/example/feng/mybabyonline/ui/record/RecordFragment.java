/*
 * Shows a baby's growth records as a refreshable list under a collapsing header, in one of two
 * modes chosen by whether setBean was called before the view was built. With no bean it reads the
 * default baby and user from PreferencesUtil, adds a header view for posting, lets the user change
 * the background, offers a record selection mode and listens for RxBus events; with a bean it
 * shows that class member's records with a back button and none of those extras. Loading, deleting
 * and background upload go through the injected RecordPresenter, which answers through
 * refreshSuccess, loadMoreSuccess, deleteSuccess, the two failure methods and showImage. In
 * selection mode the checked record ids gather in temp; tapping tj first asks the server for the
 * baby's class id in getGradeleid, then CheckboxClick posts the joined ids with that class id and
 * leaves the mode. The RecordModule receives frefreshLayout in setupInjector, so that view must be
 * bound before injection runs.
 */
package com.example.feng.mybabyonline.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.imtianx.popmenu.dialog.ActionSheetDialog;
import cn.nekocode.rxlifecycle.compact.RxLifecycleCompact;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ClassMemberInfo;
import com.example.feng.mybabyonline.bean.RecordInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.component.DaggerRecordComponent;
import com.example.feng.mybabyonline.mvp.contract.RecordContract;
import com.example.feng.mybabyonline.mvp.module.RecordModule;
import com.example.feng.mybabyonline.mvp.presenter.RecordPresenter;
import com.example.feng.mybabyonline.support.adapter.RecordAdapter;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.feng.mybabyonline.ui.classes.template.TemplateActivity;
import com.example.feng.mybabyonline.ui.init.AddBabyActivity;
import com.example.feng.mybabyonline.ui.init.JoinSchoolActivity;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.utils.AppBarStateChangeListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.ninergridview.ImageInfo;
import com.example.uilibrary.ninergridview.ImagePreviewActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:成长记录
 */
public class RecordFragment extends BaseFragment implements RecordContract.View {
    /**
     * 未添加孩子（无数据页面）
     */
    public static final int NO_CHILD = 121;
    /**
     * 未添加班级（无数据页面）
     */
    public static final int NO_CLASS = 122;
    /**
     * 未发布成长记录（无数据页面）
     */
    public static final int NO_RECORD = 123;
    @BindView(R.id.baby_name_tv)
    TextView babyNameTv;
    @BindView(R.id.baby_birthday_tv)
    TextView babyBirthdayTv;
    /**
     * Fbzj and tj are visible one at a time, Fbzj outside selection mode and tj inside it; each
     * path that enters or leaves the mode (the long press, tapping tj with nothing checked, a
     * successful CheckboxClick) swaps both together and sets adapter.isOut to match.
     */
    @BindView(R.id.Fbzj)
    FloatingActionButton Fbzj;
    @BindView(R.id.tj)
    FloatingActionButton tj;
    @BindView(R.id.add_btn)
    LinearLayout addBtn;
    @BindView(R.id.info_tv)
    TextView infoTv;
    @BindView(R.id.empty_layout)
    NestedScrollView emptyLayout;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.frefreshLayout)
    FRefreshLayout frefreshLayout;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    /**
     * Avatar image in the header; it is hidden together with babyInfoLabel whenever the app bar is
     * collapsed or no default baby exists.
     */
    @BindView(R.id.fab_btn)
    ImageView fabBtn;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.baby_info_label)
    LinearLayout babyInfoLabel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    //背景图片
    @BindView(R.id.bg_image)
    ImageView bgImage;

    String greadId;
    /**
     * babyId and parentsid are string copies of the default baby's ids, filled only by the Fbzj
     * click just before getGradeleid and sent as extras to TemplateActivity; for an id of 7,
     * babyId becomes "7".
     */
    String parentsid;
    String babyId;
    @Inject
    FRefreshManager fRefreshManager;
    @Inject
    ImagePicker imagePicker;
    @Inject
    RecordAdapter adapter;
    @Inject
    RecordPresenter presenter;
    /**
     * Ids of the records checked in selection mode, in the order they were checked; getids joins
     * them into the string sent by CheckboxClick, and a successful send clears it.
     */
    List<Integer> temp=new ArrayList<>();
    User user;
    //本机本地存储工具类
    PreferencesUtil preferencesUtil;
    //宝宝信息
    BabyInfo babyInfo;
    //班级成员信息(传了值)
    private ClassMemberInfo bean;
    //设置数据（这个方法用来确定要使用的布局文件）
    public RecordFragment setBean(ClassMemberInfo bean){
        // Must be called before the fragment builds its view: initView reads bean to choose the
        // layout, and every later branch on bean == null assumes it no longer changes. Returns
        // this so it can be chained after construction.
        this.bean = bean;
        return this;
    }
    //获取数据
    public ClassMemberInfo getBean(){
        return this.bean;
    }
    //初始化根布局
    @Override
    protected int initView() {
        Log.e("111", "initView: >>>>>initView>>>>>");
        // A null bean selects fragment_record for the user's own baby; any bean selects
        // fragment_record_copy for viewing another class member's records.
        return bean == null ? R.layout.fragment_record:R.layout.fragment_record_copy;
    }
    //初始化数据
    @Override
    protected void initData() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("111", "onCreate: >>>>>onCreate>>>>>");
    }
    //对用户可见时
    @Override
    protected void onVisible(){
        super.onVisible();
        Log.e("111", "onVisible: >>>>>onVisible>>>>>");
        // initHead rereads the default baby from preferences before the check below, so a baby
        // added or switched elsewhere is seen every time the fragment becomes visible.
        initHead();
        //处理对宝宝的操作
        if(babyInfo != null && babyInfo.getId() >= 0){
            Log.e("111", "onVisible: >>>>>babyInfo不是空>>>>>");
            //第一次加载
            presenter.getData(true);
            presenter.initData();
        }else {
            Log.e("111", "onVisible: >>>>>babyInfo是空>>>>>");
            //没有添加孩子
            showEmpty(NO_CHILD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("111", "onCreateView: >>>>>onCreateView>>>>>");
        // The bound views and injected objects are used right after this call, and the whole setup
        // below sits in one try block, so an exception part way through is only logged and leaves
        // the remaining listeners unattached.
        root = (ViewGroup)super.onCreateView(inflater, container, savedInstanceState);
        try{
            // Keeps the header in step with the app bar. With no bean the custom top bar appears
            // only when fully collapsed, and the baby label and avatar come back on expand only if
            // a valid default baby exists; with a bean the top bar stays visible and only the
            // label and avatar toggle.
            appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    if(bean == null){
                        //处理被折叠状态
                        if (state == State.COLLAPSED) {
                            topBar.setVisibility(View.VISIBLE);
                            //隐藏宝宝的基本信息
                            babyInfoLabel.setVisibility(View.GONE);
                            fabBtn.setVisibility(View.GONE);
                        } else {
                            topBar.setVisibility(View.GONE);
                            //显示宝宝的基本信息
                            if(babyInfo != null && babyInfo.getId() >= 0){
                                babyInfoLabel.setVisibility(View.VISIBLE);
                                fabBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        topBar.setVisibility(View.VISIBLE);
                        if(state == State.COLLAPSED){
                            //隐藏宝宝的基本信息
                            babyInfoLabel.setVisibility(View.GONE);
                            fabBtn.setVisibility(View.GONE);
                        }else{
                            babyInfoLabel.setVisibility(View.VISIBLE);
                            fabBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            //隐藏导航栏，使用自定义导航栏
            topBar.setVisibility(View.GONE);
            // Inflated with a null parent because it is handed to the adapter as a header, and
            // only in own-baby mode; the bean mode list has no header.
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_record,null,false);
            ImageView selectBtn = headView.findViewById(R.id.select_btn);
            // Runs in both modes and may show the no-child empty page; in bean mode showContent at
            // the end of the else branch switches back to the list.
            dealData();
            if(bean == null){
                adapter.addHeaderView(headView);
                selectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(SendRecordActivity.class);
                    }
                });
                //修改背景图片
                bgImage.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if(babyInfo != null && babyInfo.getId() >= 0){
                            new ShowDialogUtil(getActivity()).showDialog("修改背景",
                                    new OnDialogSelectListener.OnDissmissListener() {
                                        @Override
                                        public void onDissmissListener() {

                                        }
                                    },
                                    new OnDialogSelectListener.OnSubmitListener() {
                                        @Override
                                        public void onSubmitListener() {
                                            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                                            // Request code 14 is the one onActivityResult checks
                                            // before uploading the picked image as the new
                                            // background.
                                            startActivityForResult(intent, 14);
                                        }
                                    });
                        }else{
                            showShortToast("请先添加孩子后再修改");
                        }
                    }
                });
                // A long press on the archive button starts the selection mode: checkboxes on the
                // records, and tj in place of Fbzj to send the checked ones.
                Fbzj.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        adapter.isOut = true;
                        Fbzj.setVisibility(View.GONE);
                        tj.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        return true;
                    }
                });
                // Each subscription is bound to this fragment's lifecycle through
                // RxLifecycleCompact, so events stop arriving once it ends. Code 11 reloads the
                // list from the first page, code 4 redraws the header, and code 12 reruns dealData
                // to pick up a different default baby.
                RxBus.getDefault().toObservableWithCode(11, String.class)
                        .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                Log.e("111", "accept: >>收到发布成长记录成功的广播>>" + s);
                                presenter.getData(true);
                            }
                        });
                RxBus.getDefault().toObservableWithCode(4, String.class)
                        .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                Log.e("111", "accept: >>收到更新默认宝宝信息的广播>>" + s);
                                initHead();
                            }
                        });
                RxBus.getDefault().toObservableWithCode(12, String.class)
                        .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                Log.e("111", "accept: >>收到切换默认宝宝的广播>>" + s);
                                dealData();
                            }
                        });
            }else{
                titleTv.setText("成长足迹");
                ivBack.setVisibility(View.VISIBLE);
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                //第一次加载
                presenter.getData(true);
                babyNameTv.setText(bean.getName());
                babyBirthdayTv.setText("");
                ShowImageUtil.showImage(this,true,bean.getUserIcon(),fabBtn,R.mipmap.ic_baby_head);
                ShowImageUtil.showImage(this,false,"http://203.0.113.10:9012/macs_kindy/childBackgroundImage/"+bean.getGrowBg(),bgImage,R.mipmap.bg_record_head);
                showContent();
            }
            //Item点击事件
            adapter.setOnItemClick(new RecordAdapter.OnItemClick() {
                @Override
                public void onItemClick(RecordInfo recordInfo,int postion) {
                    // While selection mode is on, tapping an item does nothing here, so taps only
                    // toggle checkboxes through onItemcheckClick.
                    if(!adapter.isOut){
                        presenter.imageClick(recordInfo,postion);
                    }
                }

                @Override
                public void onMenuClick(RecordInfo data, int position) {
                    // A fresh sheet is built on every menu tap, so the public/private label always
                    // follows the record's current isOpen value, which editStatus flips after a
                    // successful request.
                    ActionSheetDialog dialog = new ActionSheetDialog(getActivity())
                            .builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    new ShareAction(getActivity())
                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                            .withTitle(babyInfo.getBabyName() + "小朋友的成长足迹")
                                            .withText("爱看宝宝--让爱看的见")
                                            .withTargetUrl("http://203.0.113.10:9012/macs_kindy/system/index.html?growthId="+data.getId())
                                            .setCallback(new UMShareListener() {
                                                @Override
                                                public void onResult(SHARE_MEDIA share_media) {
                                                }

                                                @Override
                                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                }

                                                @Override
                                                public void onCancel(SHARE_MEDIA share_media) {
                                                }
                                            })
                                            .share();
                                }
                            })
                            .addSheetItem(data.getIsOpen() == 0 ? "设为公开" : "设为私密", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            editStatus(data);
                                        }
                                    })
                            .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            new ShowDialogUtil(getActivity()).showDialog("您确定要删除？", new OnDialogSelectListener.OnDissmissListener() {
                                                @Override
                                                public void onDissmissListener() {
                                                }
                                            }, new OnDialogSelectListener.OnSubmitListener() {
                                                @Override
                                                public void onSubmitListener() {
                                                    // position is the one captured when the menu opened;
                                                    // deleteSuccess later removes that same adapter
                                                    // position.
                                                    presenter.deleteClick(data, position);
                                                }
                                            });
                                        }
                                    }).build();
                    dialog.show();
                }

                @Override
                public void onItemcheckClick(RecordInfo recordInfo, int postion) {
                    // Toggles the check, then keeps temp in step with it, by the record's own id.
                    recordInfo.setChecked(!recordInfo.isChecked());
                    adapter.notifyDataSetChanged();
                    //取出info.Id
                    //保存到临时的
                    if(recordInfo.isChecked()){
                        temp.add(recordInfo.getId());
                    }else{
                        for (Iterator<Integer> iterator = temp.iterator();iterator.hasNext();){
                            Integer value = iterator.next();
                            if(value == recordInfo.getId()){
                                iterator.remove();
                            }
                        }
                    }

                }

                @Override
                public void onDeleteClick(RecordInfo recordInfo, int postion,SwipeMenuLayout swipeMenu) {

                    // Swipe deletion applies only to the user's own records; closing the dialog
                    // without confirming slides the swipe menu shut again.
                    if(bean == null){
                        new ShowDialogUtil(getActivity()).showDialog("您确定要删除？", new OnDialogSelectListener.OnDissmissListener() {
                            @Override
                            public void onDissmissListener() {
                                swipeMenu.smoothClose();
                            }
                        }, new OnDialogSelectListener.OnSubmitListener() {
                            @Override
                            public void onSubmitListener() {

                                presenter.deleteClick(recordInfo, postion);
                            }
                        });
                    }
                }

                @Override
                public void onEditStatus(RecordInfo data, int position, SwipeMenuLayout swipeMenu) {

                }
            });
        }catch (Exception e){
            LogUtil.e("RecordFragment.java","initData(行数：90)-->>[]"+e);
        }
        return root;
    }
    /**
     * Sends the opposite visibility for one record: an isOpen of 0 is posted as "1" and anything
     * else as "0", along with the record's childId and id. Only on success is the local flag
     * flipped the same way, so a failed request leaves the menu label unchanged. A JSONException
     * while building the body is printed and nothing is sent.
     */
    private void editStatus(RecordInfo data){
        try {
            JSONObject json = new JSONObject();
            json.put("isOpen",data.getIsOpen() == 0 ? "1":"0");
            json.put("childId",data.getChildId());
            json.put("id",data.getId());
            json.put("requestCode", "UPDATE_IS_OPEN");
            OkGo.<String>post()
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            showShortToast("操作成功");
                            data.setIsOpen(data.getIsOpen() == 0 ? 1 : 0);
                            Log.e("111", "editStatus:>>>>>>editStatus>>>>>>>" + s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            showShortToast("操作失败");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the user and default baby from preferences. A missing user or empty user id only shows
     * the login-timeout toast and does not stop the rest. A baby with a non-negative id gets the
     * list, header and presenter setup; anything else gets the no-child page.
     */
    private void dealData(){
        preferencesUtil = new PreferencesUtil(getContext());
        user = PreferencesUtil.getUser();
        babyInfo = PreferencesUtil.getDefaultBaby();
        if(user == null || MyCommonUtil.isEmpty(user.getId())){
            showShortToast(R.string.error_login_out_time);
        }

       //处理对宝宝的操作
        if(babyInfo != null && babyInfo.getId() >= 0){
            showContent();
            initHead();
            presenter.initData();
        }else{
            //没有添加孩子
            showEmpty(NO_CHILD);
        }
    }
    /**
     * Rereads the user and default baby and hands both to the presenter before anything is drawn,
     * so later presenter calls use current values. If babyInfo is null the first text update
     * throws, the exception is only logged, and the header stays as it was, although the presenter
     * has already received the null.
     */
    private void initHead(){
        try{
            preferencesUtil = new PreferencesUtil(getContext());
            babyInfo = PreferencesUtil.getDefaultBaby();
            user = PreferencesUtil.getUser();
            presenter.setUser(user);
            presenter.setBabyInfo(babyInfo);
            babyNameTv.setText(babyInfo.getBabyName());
            babyBirthdayTv.setText("生日：" + babyInfo.getBirthDate());
            //显示顶部的基本信息
            fabBtn.setVisibility(View.VISIBLE);
            babyInfoLabel.setVisibility(View.VISIBLE);
            ShowImageUtil.showImage(this,true, "http://203.0.113.10:9012/macs_kindy/child/" + babyInfo.getUserIcon(),fabBtn,R.mipmap.ic_baby_head);
            // An empty growth background falls back to the bundled default image; otherwise the
            // stored file name is joined onto the server path.
            if(MyCommonUtil.isEmpty(babyInfo.getGrowthBackground())){
                ShowImageUtil.showImage(this,false,R.mipmap.bg_record_head,bgImage,R.mipmap.bg_record_head);
            }else{
                ShowImageUtil.showImage(this,false, "http://203.0.113.10:9012/macs_kindy/childBackgroundImage/" + babyInfo.getGrowthBackground(),bgImage,R.mipmap.bg_record_head);
            }
        }catch (Exception e){
            LogUtil.e("RecordFragment.java","initHead(行数：222)-->>[]"+e);
        }
    }

    //注入
    @Override
    protected void setupInjector() {
        Log.e("111", "setupInjector: >>>>>setupInjector>>>>>");
        // The module gets this fragment as the contract view and frefreshLayout for the refresh
        // manager, so the view must already be bound when this runs.
        DaggerRecordComponent.builder()
                .recordModule(new RecordModule(this,frefreshLayout))
                .build()
                .inject(this);
    }


    //不使用ViewPager的方式(不使用)
    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }


    /**
     * 显示空布局
     */
    private void showEmpty(int isBabyEmpty){
        frefreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        if(bean == null){
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures isBabyEmpty, so the add button leads to
                    // AddBabyActivity for NO_CHILD and to JoinSchoolActivity, carrying the current
                    // babyInfo, for any other code.
                    if(isBabyEmpty == NO_CHILD){//未添加宝宝，跳转到添加宝宝界面
                        openActivity(AddBabyActivity.class);
                    }else{                      //未添加幼儿园，跳转到加入幼儿园
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("babyInfo", babyInfo);
                        openActivity(JoinSchoolActivity.class, bundle);
                    }
                }
            });
            //未添加宝宝
            if(isBabyEmpty == NO_CHILD){
                fabBtn.setVisibility(View.GONE);
                babyNameTv.setVisibility(View.GONE);
                babyBirthdayTv.setVisibility(View.GONE);
                babyInfoLabel.setVisibility(View.GONE);
                infoTv.setText(R.string.error_baby_empty);
                ImageView iv_noinfo = root.findViewById(R.id.iv_noinfo);
                iv_noinfo.setImageResource(R.mipmap.bg_no_child);
            }else{                         //其他情况仍显示列表
                emptyLayout.setVisibility(View.GONE);
                frefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 显示正常数据页面
     */
    private void showContent(){
        emptyLayout.setVisibility(View.GONE);
        frefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新成功
     * @param recordInfoList
     */
    @Override
    public void refreshSuccess(List<RecordInfo> recordInfoList) {
        try{
            // The refresh indicator is stopped first, so it ends even when the result is empty.
            fRefreshManager.refreshComplete();
            if(recordInfoList == null || recordInfoList.size() == 0){
                // A null or empty result still replaces the adapter data with an empty list, so
                // old records from a previous baby do not linger.
                adapter.setNewData(new ArrayList<RecordInfo>());
                showEmpty(NO_RECORD);
            }else{
                adapter.setNewData(recordInfoList);
            }
        }catch (Exception e){
            LogUtil.e("RecordFragment.java","refreshSuccess(行数：188)-->>[recordInfoList]"+e);
        }
    }

    /**
     * 加载更多成功
     * @param recordInfoList
     */
    @Override
    public void loadMoreSuccess(List<RecordInfo> recordInfoList) {
        try{
            // Each loaded page is appended and the footer is then set to its no-more state.
            adapter.addData(recordInfoList);
            adapter.showLoadMoreNone();
        }catch (Exception e){
            LogUtil.e("RecordFragment.java","loadMoreSuccess(行数：198)-->>[recordInfoList]"+e);
        }

    }

    /**
     * 删除成功
     * @param recordInfo
     * @param position
     */
    @Override
    public void deleteSuccess(RecordInfo recordInfo, int position) {
        showShortToast("删除成功");
        // Removes by the position captured when the delete was requested, without looking up the
        // record again.
        adapter.remove(position);
    }

    /**
     * 刷新失败
     * @param error
     */
    @Override
    public void refreshFaild(String error) {
        try{
            showShortToast(error);
            // Only the refresh indicator is stopped; the list keeps whatever it showed before.
            fRefreshManager.refreshComplete();
        }catch (Exception e){
            LogUtil.e("RecordFragment.java","refreshFaild(行数：199)-->>[error]"+e);
        }
    }

    /**
     * 加载更多失败
     * @param error
     */
    @Override
    public void loadMoreFaild(String error) {
        try{
            showShortToast(error);
            adapter.showLoadMoreFaild();
        }catch (Exception e){
            LogUtil.e("RecordFragment.java","loadMoreFaild(行数：210)-->>[error]"+e);
        }
    }

    /**
     * 更新背景图片
     * @param url 图片url
     */
    @Override
    public void showImage(String url)
    {
        //更新新的背景图片
        initHead();
    }


    @OnClick({R.id.fab_btn, R.id.Fbzj,R.id.tj})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.fab_btn:
                try {
                    // The preview opens only when the default baby has an icon, even in bean mode;
                    // a null babyInfo throws here and is only logged. In bean mode the class
                    // member's icon URL is used as is, but only if it is not empty; otherwise the
                    // own baby's icon is joined onto the server path.
                    if(!MyCommonUtil.isEmpty(babyInfo.getUserIcon())){
                        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                        ImageInfo info = new ImageInfo();
                        if(bean != null){
                            if(!TextUtils.isEmpty(bean.getUserIcon())){
                                info.setThumbnailUrl(bean.getUserIcon());
                                info.setBigImageUrl(bean.getUserIcon());
                            }
                        }else{
                            info.setThumbnailUrl( "http://203.0.113.10:9012/macs_kindy/child/" + babyInfo.getUserIcon());
                            info.setBigImageUrl( "http://203.0.113.10:9012/macs_kindy/child/" + babyInfo.getUserIcon());
                        }

                        imageInfo.add(info);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("IMAGE_INFO", imageInfo);
                        bundle.putInt("CURRENT_ITEM", 0);
                        openActivity(ImagePreviewActivity.class, bundle);
                        // Passing 0 for both animations opens the preview with no transition.
                        getActivity().overridePendingTransition(0, 0);
                    }
                } catch (Exception e) {
                    LogUtil.e("UserFragment.java", "onClick(行数：97)-->>[v]" + e);
                }
                break;
            case  R.id.Fbzj:
                //获取班级后进入档案模板页
                preferencesUtil = new PreferencesUtil(getContext());
                // The default baby is reread at click time; if none is stored, nothing happens and
                // no request is sent.
                babyInfo = PreferencesUtil.getDefaultBaby();
                if(babyInfo !=  null) {
                    babyId = babyInfo.getId()+"";
                    parentsid = babyInfo.getParentsId()+"";
                    getGradeleid();
                }
                break;
            case R.id.tj:
                // getids() returns "" only when temp is empty. Tapping tj with nothing checked
                // shows a toast and leaves selection mode. Otherwise getGradeleid runs, and
                // because adapter.isOut is still true its success path goes to CheckboxClick
                // instead of opening the template page.
                if (getids().equals("") ){
                    Toast.makeText(getContext(),"请选择需要导出的成长档案",Toast.LENGTH_SHORT).show();
                    tj.setVisibility(View.GONE);
                    Fbzj.setVisibility(View.VISIBLE);
                    adapter.isOut=false;
                    adapter.notifyDataSetChanged();
                }
                else{
                    getGradeleid();

                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass: data present, the picker's item result code, and the request
        // code 14 used by the background dialog. Only the first picked image is uploaded; an empty
        // list throws and is only logged.
        if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == 14) {
            try {
                ArrayList<ImageItem> selectImageList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                //更新背景
                presenter.uploadBgImage(selectImageList.get(0).path);
            } catch (Exception e) {
                LogUtil.e("AddBabyActivity.java", "onActivityResult(行数：149)-->>[requestCode, resultCode, data]" + e);
            }
        }
    }

    /**
     * Joins temp with commas and drops the trailing one: for temp [5, 9] the loop builds "5,9,"
     * and the result is "5,9". With an empty temp nothing is appended and "" is returned.
     */
    public String getids() {
        StringBuilder stringBuilder = new StringBuilder();
        try{
            for(int i=0;i<temp.size();i++){
                stringBuilder.append(temp.get(i)+",");
            }

            if (stringBuilder.length() > 0) {
                //将文本尾部的逗号去掉
                stringBuilder.deleteCharAt(stringBuilder.length()-1);
            }
        }catch (Exception e){
            LogUtil.e("HealthRecordAddActivity.java","getBabyId(行数：214)-->>[]"+e);
        }
        return stringBuilder.toString();
    }
    //判断宝宝属于哪个班级
    public void getGradeleid(){
        preferencesUtil = new PreferencesUtil(getContext());
        babyInfo = PreferencesUtil.getDefaultBaby();
        if (NetUtil.isConnected(getActivity())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_GRADE_BY_CHILDID");
                // If no default baby is stored this line throws; the exception is only logged and
                // the request goes out without a childId.
                jsonObject.put("childId",babyInfo.getId());

            } catch (Exception e) {
                LogUtil.e("UpdateBabyPresenter.java", "updateBaby(行数：88)-->>[userIcon, babyName, babySex, height, weight, birthDate, type, createDate, id]" + e);
            }
            // The detached check comes before showProgress, so a detached fragment never starts a
            // progress indicator it could not stop.
            if (getActivity() == null) {
                return;
            }
            showProgress("获取班级信息中");
            OkGo.<String>post()
                    .tag(getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(this){

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (RecordFragment.this != null) {
                                // The progress indicator is stopped before the response is
                                // checked, so it ends on both the empty and the non-empty path.
                                stopProgress();
                                if(s!=null&&!s.equals("")) {
                                    // In selection mode (tj) the checked records are sent for the archive.
                                    if (adapter.isOut) { CheckboxClick(getids(), s); return; }
                                    Intent intent = new Intent(getContext(), TemplateActivity.class);
                                    intent.putExtra("greadId", s);
                                    intent.putExtra("babyid", babyId);
                                    intent.putExtra("babyparentsid", parentsid);
                                    intent.putExtra("babyname", babyNameTv.getText().toString().trim());
                                    startActivity(intent);
                                }else{
                                    Toast.makeText(getContext(),"抱歉！您的孩子没有加入任何班级不能导出档案",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        } else {
            if (getActivity() == null) {
                return;
            }
            showSnackBar(getString(R.string.error_net));
        }
    }
    //保存档案下载
    public void CheckboxClick(String ids,String greadid) {
        preferencesUtil = new PreferencesUtil(getContext());
        babyInfo = PreferencesUtil.getDefaultBaby();
        if (NetUtil.isConnected(getActivity())) {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject json = new JSONObject();
                json.put("childGrowthIds", ids);
                json.put("parentsId", babyInfo.getParentsId());
                json.put("gradeId",greadid);
                json.put("parentsName",user.getUserName());
                json.put("childId", babyInfo.getId());
                json.put("childName", babyInfo.getBabyName());
                jsonObject.put("requestCode", "CHILD_GROWTH_DOWNLOAD_SAVE");
                jsonObject.put("object",json.toString());

            } catch (Exception e) {
                LogUtil.e("UpdateBabyPresenter.java", "updateBaby(行数：88)-->>[userIcon, babyName,id]" + e);
            }
            if (getActivity() == null) {
                return;
            }
            OkGo.<String>post()
                    .tag(getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(this){
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (RecordFragment.this != null) {
                                Toast.makeText(getContext(),"操作成功，请联系老师获取档案相册",Toast.LENGTH_SHORT).show();
                                temp.clear();
                                tj.setVisibility(View.GONE);
                                Fbzj.setVisibility(View.VISIBLE);
                                adapter.isOut=false;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        } else {

            if (getActivity() == null) {
                return;
            }
            showSnackBar(getString(R.string.error_net));
        }
    }
}
