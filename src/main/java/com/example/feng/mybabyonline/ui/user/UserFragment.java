/*
 * Builds the signed-in parent's profile screen: initData inflates a header with avatar and name,
 * fills the injected adapter with seven menu rows, sends row clicks to the presenter, and
 * subscribes to three RxBus codes for the fragment's lifetime. The header is drawn from the user
 * stored in PreferencesUtil through initHead, which also clears isUpdateHead; a code-19 event sets
 * that flag so the next onResume reloads the header and the baby name. getAllChild posts GET_CHILD
 * with the stored user's id and shows the switch on the baby-info row only when more than one
 * relation comes back. The UserContract.View methods are the callbacks that update the header and
 * end the refresh.
 */
package com.example.feng.mybabyonline.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.nekocode.rxlifecycle.compact.RxLifecycleCompact;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;
import com.example.feng.mybabyonline.bean.TempPersonal;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.component.DaggerUserComponent;
import com.example.feng.mybabyonline.mvp.contract.UserContract;
import com.example.feng.mybabyonline.mvp.module.UserModule;
import com.example.feng.mybabyonline.mvp.presenter.UserPresenter;
import com.example.feng.mybabyonline.support.adapter.UserAdapter;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.utils.DensityUtil;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.ninergridview.ImageInfo;
import com.example.uilibrary.ninergridview.ImagePreviewActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Header plus seven fixed menu rows for the signed-in parent. A row is looked up by its icon, and
 * its click by its position.
 */
public class UserFragment extends BaseFragment implements UserContract.View  {

    /**
     * Holds the header and the menu rows; initChildName and setSWitchVisiable change its items in
     * place and then redraw the whole list.
     */
    @Inject
    UserAdapter adapter;

    @Inject
    UserPresenter presenter;
    /**
     * Used here only to end the pull-to-refresh animation, in refreshSuccess and refreshFaild.
     */
    @Inject
    FRefreshManager fRefreshManager;
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;

    /**
     * Created in initData before initHead runs; showInfo reads the first-load flag from it, so it
     * must be set before showInfo first runs.
     */
    PreferencesUtil preferencesUtil;

    private ImageView userHeadImage;
    private TextView userNameTv;

    /**
     * Set by a code-19 event and cleared by initHead; while it is true, onResume reloads the
     * header and the baby name from preferences.
     */
    boolean isUpdateHead = false;

    /**
     * Last user read by initHead; the avatar click and getAllChild read this field, so both see
     * the state as of the latest initHead.
     */
    User user;

    @Override
    protected int initView() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initData() {

            // An exception anywhere in this setup is logged and the rest of the setup is skipped,
            // but getAllChild below still runs.
            try {
                if(preferencesUtil==null) {
                    preferencesUtil = new PreferencesUtil(getActivity());
                }

                View headView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_user,null,false);
                // A width of -1 is MATCH_PARENT; the height is fixed at 250dp, converted to pixels
                // for the screen density.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dp2px(getContext(),250));
                headView.setLayoutParams(layoutParams);
                userHeadImage = (ImageView) headView.findViewById(R.id.user_head_image);
                userNameTv = (TextView) headView.findViewById(R.id.user_name_tv);
                userHeadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The preview gets a one-item list that uses the same address for the
                            // thumbnail and the big image, opened at index 0.
                            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                            ImageInfo imageInfo1 = new ImageInfo();
                            imageInfo1.setThumbnailUrl("http://203.0.113.1:9012/macs_kindy/parents/"+user.getUserIcon());
                            imageInfo1.setBigImageUrl("http://203.0.113.1:9012/macs_kindy/parents/"+user.getUserIcon());
                            imageInfo.add(imageInfo1);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("IMAGE_INFO", imageInfo);
                            bundle.putInt("CURRENT_ITEM", 0);
                            openActivity(ImagePreviewActivity.class, bundle);
                            // Passing 0 for both animations turns the transition off.
                            getActivity().overridePendingTransition(0, 0);
                        }catch (Exception e){
                            LogUtil.e("UserFragment.java","onClick(行数：97)-->>[v]"+e);
                        }
                    }
                });

                // The header goes in before the rows, so it sits above all of them.
                adapter.addHeaderView(headView);
                // Rows are added in the order the onItemClick switch expects (0 baby info … 4
                // settings, 5 mailbox, 6 pay), so a reorder here must be matched there. The ic_baby_info icon must
                // stay unique: initChildName and setSWitchVisiable find this row by it.
                adapter.addData(new TempPersonal(R.mipmap.ic_baby_info,"宝宝资料"));
                adapter.addData(new TempPersonal(R.mipmap.ic_baby_school,"宝宝入园"));
                adapter.addData(new TempPersonal(R.mipmap.album_icon,"个人相册"));
                adapter.addData(new TempPersonal(R.mipmap.feedback,"帮助反馈"));
                adapter.addData(new TempPersonal(R.mipmap.ic_setting,"软件设置"));
                adapter.addData(new TempPersonal(R.mipmap.ic_notice,"我的信箱"));
                adapter.addData(new TempPersonal(R.mipmap.ic_class_online,"开通会员"));

                adapter.setOnItemClick(new UserAdapter.OnItemClick() {
                    @Override
                    public void onItemClick(String data, int position) {
                        // Positions outside 0–6 do nothing.
                        switch (position){
                            case 0:
                                presenter.loadBabyControl();
                                break;
                            case 1:
                                presenter.loadSchoolControl();
                                break;
                            case 2:
                                presenter.loadAlbum();
                                break;
                            case 3:
                                presenter.loadFeedBack();
                                break;
                            case 4:
                                presenter.loadSetting();
                                break;
                            case 5:
                                presenter.loadMailbox();
                                break;
                            case 6:
                                presenter.loadPay();
                                break;
                        }
                    }

                    @Override
                    public void switchOnClick() {
                        openActivity(BabyListActivity.class);
                    }
                });

                presenter.initData();

                // Each subscription is bound to this fragment's lifecycle through
                // RxLifecycleCompact. Code 19 only marks the header stale; the reload itself waits
                // for onResume.
                RxBus.getDefault().toObservableWithCode(19, String.class)
                        .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                isUpdateHead = true;
                            }
                        });
                // Code 12 renames the baby-info row at once from the stored default baby.
                RxBus.getDefault().toObservableWithCode(12, String.class)
                        .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                initChildName();
                            }
                        });
                // Code 28 asks the server again, so the switch follows changes to the parent's
                // list of babies.
                RxBus.getDefault().toObservableWithCode(28, String.class)
                        .compose(RxLifecycleCompact.bind(this).<String>withObservable())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                getAllChild();
                            }
                        });

                // initHead must run before getAllChild, which reads user.getId().
                initHead();

                initChildName();
            }catch (Exception e){
                LogUtil.e("UserFragment.java","initData(行数：60)-->>[]"+e);
            }
            // Outside the try, so the lookup is still attempted when the setup above failed.
            getAllChild();

    }

    /**
     * Retitles the first row with the ic_baby_info icon to the default baby's name, or to an empty
     * string when no default baby is stored, then redraws the list. For example, a default baby
     * named Lily makes that row read Lily instead of its original title.
     */
    private void initChildName() {
        BabyInfo defaultBaby = PreferencesUtil.getDefaultBaby();
        List<TempPersonal> data = adapter.getData();
        String babyName  = defaultBaby==null?"":defaultBaby.getBabyName();
        int size = data.size();
        if(data!=null&&size>0){
            TempPersonal personal;
            for (int i = 0; i < size; i++){
                personal = data.get(i);
                if(personal.getResId()== R.mipmap.ic_baby_info){
                    personal.setTitile(babyName);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Re-reads the user, redraws the header and clears isUpdateHead, so one code-19 event causes
     * at most one reload on resume.
     */
    private void initHead() {
        user = PreferencesUtil.getUser();
        showInfo(user);
        isUpdateHead = false;
    }

    /**
     * Fills adapter, presenter and fRefreshManager through DaggerUserComponent; frefreshLayout is
     * handed to UserModule, so it must already be bound when this runs.
     */
    @Override
    protected void setupInjector() {
        DaggerUserComponent.builder()
                .userModule(new UserModule(this,frefreshLayout))
                .build().inject(this);
    }

    /**
     * Hides any progress indicator still showing once the fragment is no longer visible.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        stopProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only reloads after a code-19 event, so an ordinary resume does not re-read preferences.
        if(isUpdateHead){
            initHead();
            initChildName();
        }
    }

    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }


    /**
     * Ends the refresh animation and then redraws the header from preferences; a failure in either
     * step is only logged.
     */
    @Override
    public void refreshSuccess() {
        try {
            fRefreshManager.refreshComplete();
            initHead();
        }catch (Exception e){
            LogUtil.e("UserFragment.java","refreshFaild(行数：106)-->>[error]"+e);
        }
    }

    /**
     * Only stops the animation; the header stays as it was and the error text is not shown.
     */
    @Override
    public void refreshFaild(String error) {
        try {
            fRefreshManager.refreshComplete();
        }catch (Exception e){
            LogUtil.e("UserFragment.java","refreshFaild(行数：106)-->>[error]"+e);
        }
    }

    /**
     * The parameter shadows the field, so a user passed in here does not change the user field
     * that the avatar click and getAllChild read. When the icon is empty on the first load, the
     * flag is saved as false before the dialog opens, so the prompt appears at most once;
     * submitting opens the settings row's action and dismissing does nothing.
     */
    @Override
    public void showInfo(User user) {
        if(MyCommonUtil.isEmpty(user.getUserIcon())&&preferencesUtil.getIsFirstLoad()){
            preferencesUtil.saveIsFirstLoad(false);
            new ShowDialogUtil(getActivity()).showDialog("去选择一个头像", new OnDialogSelectListener.OnDissmissListener() {
                @Override
                public void onDissmissListener() {

                }
            }, new OnDialogSelectListener.OnSubmitListener() {
                @Override
                public void onSubmitListener() {
                    presenter.loadSetting();
                }
            });
        }
        ShowImageUtil.showImage(this,true, "http://203.0.113.1:9012/macs_kindy/parents/"+user.getUserIcon(),userHeadImage,R.mipmap.ic_baby_head,false);
        userNameTv.setText(MyCommonUtil.getTextString(user.getUserName()));
    }

    /**
     * url is an icon file name added to the same server path that showInfo uses; the user field is
     * not updated, so the avatar preview keeps the old icon until initHead runs again.
     */
    @Override
    public void showHeadImage(String url) {
        ShowImageUtil.showImage(this,true, "http://203.0.113.1:9012/macs_kindy/parents/"+url,userHeadImage,R.mipmap.ic_baby_head,false);
    }

    @Override
    public void showName(String name) {
        userNameTv.setText(MyCommonUtil.getTextString(name));
    }

    /**
     * 查询家长的所有宝宝，多于一个时显示切换按钮
     */
    private  void getAllChild() {
        // Offline, only a toast is shown and the switch keeps its current state.
        if (NetUtil.isConnected(getActivity())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_CHILD");
                jsonObject.put("parentsId", user.getId());
            }catch (Exception e){
                LogUtil.e("BabyListPresenter.java","getData(行数：64)-->>[]"+e);
            }
            OkGo.<List<ParentRelationtBean>>post().upJson(
                    jsonObject
            ).execute(new MyCallback<List<ParentRelationtBean>>() {
                @Override
                public void onSuccess(List<ParentRelationtBean> parents, Call call, Response response) {
                    // For example, a null list or one with 0 or 1 relation hides the switch, and 2
                    // or more show it.
                    if(parents!=null&&parents.size()>1){
                        setSWitchVisiable(true);
                    }else{
                        setSWitchVisiable(false);
                    }

                }

                @Override
                public void onMyError(int code, String errorMsg) {
                    // On error the switch is left as it was.
                    showShortToast(MyCommonUtil.getTextString(errorMsg));
                }
            });
        } else {
            showShortToast(getString(R.string.error_net));
        }
    }

    /**
     * Uses the same lookup as initChildName: the first row with ic_baby_info gets the flag and the
     * whole list is redrawn. If no such row exists, only the redraw happens.
     */
    private void setSWitchVisiable(boolean show) {
        List<TempPersonal> adapterData = adapter.getData();
        TempPersonal tempPersonal;
        int size = adapterData.size();
        for(int i=0;i<size;i++){
            tempPersonal = adapterData.get(i);
            if(tempPersonal.getResId()== R.mipmap.ic_baby_info){
                tempPersonal.setSwitchShow(show);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

}
