/*
 * Loads the logged-in parent's child relations for BabyListActivity and keeps the stored default
 * child in step with the server's answer. initData checks the stored user and closes the screen
 * when there is none; otherwise it calls getData, which reads that user's id. After each list
 * load, the relation marked with statue 0 becomes the saved default child. RxBus code 12 is posted
 * when the list is empty or the default has changed. Delete and switch requests report success to
 * the activity with the item and its position.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ParentRelationtBean;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.BabyListContract;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.init.AddBabyActivity;
import com.example.feng.mybabyonline.ui.user.BabyListActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class BabyListPresenter implements BabyListContract.Presenter{

    private BabyListActivity activity;
    private PreferencesUtil preferencesUtil;
    private User user;

    public BabyListPresenter(BabyListActivity activity) {
        this.activity = activity;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData(){
        try {
            user = PreferencesUtil.getUser();
            // getData reads the id of the user stored here, so it must run only after this check
            // passes.
            if(user == null || MyCommonUtil.isEmpty(user.getId())){
                if(null == activity)return;
                activity.showShortToast(R.string.error_login_out_time);
                activity.finishActivity();
                return;
            }
            getData();
        }catch (Exception e){
            LogUtil.e("BabyListPresenter.java", "initData(行数：48)-->>[]"+e);
        }
    }

    @Override
    public void getData() {
        if(NetUtil.isConnected(activity)){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_CHILD");
                jsonObject.put("parentsId", user.getId());
            }catch (Exception e){
                LogUtil.e("BabyListPresenter.java", "getData(行数：64)-->>[]"+e);
            }
            PostRequest post = OkGo.post().upJson(jsonObject);
            post.execute(new MyCallback<List<ParentRelationtBean>>(activity) {
                @Override
                public void onSuccess(List<ParentRelationtBean> parents, Call call, Response response) {
                    if(null == activity)return;
                    //获取之前选中的是哪个，再判断与切换之后选中的是否一致、
                    //不一致时通过RxBus发出通知

                    BabyInfo temp = preferencesUtil.getDefaultBaby();
                    // temp holds the default child from before this load. An empty or null list
                    // clears the saved default, posts code 12, and still hands the view a non-null
                    // list (a new empty one when parents is null).
                    if(MyCommonUtil.isEmpty(parents)){
                        preferencesUtil.saveDefaultBaby(null);
                        RxBus.getDefault().postWithCode(12, "没有了");
                        activity.refreshSuccess(parents == null ? new ArrayList<ParentRelationtBean>() : parents);
                        return;
                    }

                    // Each relation with statue 0 is saved as the default in turn, so when there
                    // are several, the last one wins. Code 12 is posted each time the child id
                    // differs from the earlier default or there was no earlier default, so it can
                    // be posted more than once.
                    for(ParentRelationtBean relation : parents){
                        if(relation.getStatue() == 0){
                            preferencesUtil.saveDefaultBaby(relation.getChild());
                            if(temp == null || temp.getId() != relation.getChildId()){
                                RxBus.getDefault().postWithCode(12, "切换了");
                            }
                        }
                    }


                    // The view gets the full list, whichever child ended up as the default.
                    activity.refreshSuccess(parents);
                }

                @Override
                public void onMyError(int code, String errorMsg) {
                    if(null == activity)return;
                    activity.refreshFaild(errorMsg);
                }
            });
        }else{
            if(null == activity)return;
            activity.refreshFaild(activity.getString(R.string.error_net));
        }
    }

    @Override
    public void loadAddBaby() {
        activity.openActivity(AddBabyActivity.class);
    }

    @Override
    public void deleteBaby(final BabyInfo babyInfo, final int position) {
        if(NetUtil.isConnected(activity)){
            if(activity == null)return;
            activity.showProgress("删除中");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "DELETE_CHILD");
                jsonObject.put("childId", babyInfo.getId());
            }catch (Exception e){
                LogUtil.e("BabyListPresenter.java", "deleteBaby(行数：104)-->>[babyInfo, position]"+e);
            }
            if(null == activity)return;
            PostRequest post = OkGo.post().tag(activity.getTagName()).upJson(jsonObject);
            post.execute(new MyCallback<String>(activity) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if(null == activity)return;
                    activity.deleteSuccess(babyInfo, position);
                    RxBus.getDefault().postWithCode(25, "");
                }
            });
        }else{
            // When offline, the failure goes to refreshFaild, the same callback the list load
            // uses.
            activity.refreshFaild(activity.getString(R.string.error_net));
        }
    }

    @Override
    public void changeBaby(final BabyInfo babyInfo, final int position) {
        if(NetUtil.isConnected(activity)){
            activity.showProgress("切换中");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "SWITCH_CHILD");
                jsonObject.put("childId", babyInfo.getId());
            }catch (Exception e){
                LogUtil.e("BabyListPresenter.java", "getData(行数：64)-->>[]"+e);
            }
            if(null == activity)return;
            PostRequest post = OkGo.post().tag(activity.getTagName()).upJson(jsonObject);
            post.execute(new MyCallback<String>(activity) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if(null == activity)return;
                    activity.changeSuccess(babyInfo, position);
                }
            });
        }else{
            if(null == activity)return;
            activity.refreshFaild(activity.getString(R.string.error_net));
        }
    }
}
