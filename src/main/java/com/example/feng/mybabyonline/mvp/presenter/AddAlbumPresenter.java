/*
 * Creates a child album from a name entered on AddAlbumActivity. initData makes sure a stored user
 * with an id exists and closes the screen otherwise. addAlbumName then posts a JSON request. On
 * success it notifies over RxBus with code 15, waits one second, shows a success message in the
 * activity's progress dialog and finishes. Without a connection, only the network error snackbar
 * appears.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.AddAlbumContract;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.album.AddAlbumActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class AddAlbumPresenter implements AddAlbumContract.Presenter {
    private AddAlbumActivity activity;
    private PreferencesUtil preferencesUtil;
    private User user;

    public AddAlbumPresenter(AddAlbumActivity activity) {
        this.activity = activity;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    /**
     * A missing user or empty id shows the login-timeout toast and ends the activity. An exception
     * while reading the user is logged, and the screen stays open.
     */
    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                activity.showShortToast(R.string.error_login_out_time);
                activity.finishActivity();
                return;
            }
        } catch (Exception e) {
            LogUtil.e("AddAlbumPresenter.java", "initData(行数：51)-->>[]" + e);
        }
    }

    @Override
    public void addAlbumName(String albumName) {
        if (NetUtil.isConnected(activity)) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObjectData = new JSONObject();
            try {
                jsonObjectData.put("info", albumName);
                jsonObject.put("requestCode", "ADD_OR_UPDATE_CHILD_ALBUM");
                jsonObject.put("object", jsonObjectData.toString());
            } catch (Exception e) {
                LogUtil.e("AddAlbumPresenter.java", "addAlbumName(行数：75)-->>[albumName]" + e);
            }

            activity.showProgress("添加中");

            if (activity == null) {
                return;
            }

            // The request is tagged with the activity's tag name, and MyCallback is typed to
            // BabyInfo; onSuccess does not read that body.
            OkGo.<BabyInfo>post().tag(activity.getTagName()).upJson(jsonObject).execute(new MyCallback<BabyInfo>(activity) {
                @Override
                public void onSuccess(BabyInfo babyInfo, Call call, Response response) {
                    if (activity != null) {
                        try {
                            // Any RxBus subscriber filtering on code 15 can react to the new album
                            // before this screen closes.
                            RxBus.getDefault().postWithCode(15, "更新了");

                            // The one-second timer is bound to the activity through RxLifecycle
                            // and observed on the main thread, where the dialog update and finish
                            // run.
                            Flowable.timer(1, TimeUnit.SECONDS).compose(RxLifecycle.bind(activity).<Long>withFlowable()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (activity != null) {
                                        activity.progressDialog.showSuccess("添加成功");
                                        activity.finishActivity();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            LogUtil.e("AddBabyPresenter.java", "onSuccess(行数：135)-->>[babyInfo, call, response]" + e);
                        }
                    }
                }
            });

        } else {
            if (activity == null) {
                return;
            }
            activity.showSnackBar(activity.getString(R.string.error_net));
        }
    }
}
