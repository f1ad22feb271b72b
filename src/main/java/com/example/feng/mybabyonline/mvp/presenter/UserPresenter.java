/*
 * Presenter behind the user page fragment: it reads the stored user and default baby from
 * preferences, changes the head image or name on the server, and routes menu taps to other
 * screens. A head image change takes two requests in order: uploadUserHeadImage posts the file,
 * and the string it gets back goes to updateUserHeadImage, which sends it as the icon and then
 * writes it into the stored user. Opening the school screen may chain three lookups, getClassId,
 * getClassInfo and getSchoolInfo, each feeding its result to the next, before JoinSchoolActivity
 * opens with the baby, class and school. The babyInfo field is reloaded by initData before each
 * choice made on it.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import android.os.Bundle;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.SchoolInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.UserContract;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.classes.AlbumActivity;
import com.example.feng.mybabyonline.ui.init.AddBabyActivity;
import com.example.feng.mybabyonline.ui.init.JoinSchoolActivity;
import com.example.feng.mybabyonline.ui.init.SettingActivity;
import com.example.feng.mybabyonline.ui.user.BabyInfoDetailActivity;
import com.example.feng.mybabyonline.ui.user.HelpAndFeedbackActivity;
import com.example.feng.mybabyonline.ui.user.MessageControlActivity;
import com.example.feng.mybabyonline.ui.user.UserFragment;
import com.example.feng.mybabyonline.ui.videoground.OrderTypeAvtivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class UserPresenter implements UserContract.Presenter {

    /**
     * View this presenter drives; every method calls back into it for toasts, progress dialogs and
     * opening screens.
     */
    private UserFragment fragment;
    /**
     * Instance used to read and save the user after a successful edit, while initData reads
     * through the static getters.
     */
    private PreferencesUtil preferencesUtil;
    /**
     * Snapshot of the saved login, set by initData.
     */
    private User user;
    /**
     * Default baby from preferences, set by initData; it decides which screen loadBabyControl and
     * loadSchoolControl open, and getSchoolInfo puts this field into the JoinSchoolActivity
     * bundle.
     */
    private BabyInfo babyInfo;

    public UserPresenter(UserFragment fragment) {
        this.fragment = fragment;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {
        // Both values are read again on every call, so the branches that follow see the latest
        // saved user and default baby.
        try {
            user = PreferencesUtil.getUser();
            babyInfo = PreferencesUtil.getDefaultBaby();
            // A missing user or an empty id counts as an expired login: a toast is shown and the
            // method stops, with babyInfo already assigned by then.
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                fragment.showShortToast(R.string.error_login_out_time);
                return;
            }

        } catch (Exception e) {
            // A failure while reading preferences is only logged, and the fields keep whatever was
            // assigned before the exception.
            LogUtil.e("UserPresenter.java", "initData(行数：34)-->>[]" + e);
        }
    }

    @Override
    public void getData() {
        // Nothing is fetched; the fragment is told at once that the refresh succeeded.
        fragment.refreshSuccess();
    }

    @Override
    public void uploadUserHeadImage(String imgPath) {
        // Offline, the user gets a snackbar and no request is sent.
        if (NetUtil.isConnected(fragment.getActivity())) {
            if (fragment != null) {
                fragment.showProgress("图片上传中");
            }
            // First of two steps: a multipart post with the image file under the key parents,
            // whose response body becomes the icon value for the second step.
            OkGo.<String>post("http://203.0.113.1:9012/macs_kindy/api/parents/uploadParentsForPhone")
                    .params("parents", new File(imgPath))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // An empty body leaves no icon to save, so the progress opened above
                            // is closed here; otherwise the progress stays open and
                            // updateUserHeadImage relabels it.
                            if (MyCommonUtil.isEmpty(s)) {
                                fragment.stopProgress();
                                fragment.showShortToast(R.string.error_other);
                            } else {
                                updateUserHeadImage(s);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // A transport or server failure also ends the progress and shows the
                            // generic error.
                            super.onError(call, response, e);
                            fragment.stopProgress();
                            fragment.showShortToast(R.string.error_other);
                        }
                    });
        } else {
            fragment.showSnackBar(R.string.error_net);
        }
    }

    @Override
    public void updateUserHeadImage(final String icon) {
        // Receives the string returned by the upload and sends it unchanged as the icon.
        if (NetUtil.isConnected(fragment.getActivity())) {
            if (fragment != null) {
                // Relabels the progress that the upload step left open instead of opening a new
                // one.
                fragment.updateProgress("修改中");
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "UPDATE_PARENTS");
                // Type 0 marks this UPDATE_PARENTS request as an icon change; updateUserHeadName
                // sends type 1 with a name instead.
                jsonObject.put("type", 0);
                jsonObject.put("icon", icon);
            } catch (Exception e) {
                LogUtil.e("UserPresenter.java", "updateUserHeadImage(行数：104)-->>[icon]" + e);
            }
            OkGo.<String>post()
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(fragment) {
                        // Only success is handled here; failures fall to MyCallback's own
                        // handling, since onSuccess is the only override.
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (fragment != null) {
                                fragment.stopProgress();
                                // The saved user is read again and rewritten, so the new icon is
                                // stored locally as well as shown.
                                User oldUser = preferencesUtil.getUser();
                                oldUser.setUserIcon(icon);
                                preferencesUtil.saveUser(oldUser);
                                fragment.showHeadImage(icon);
                            }
                        }
                    });
        } else {
            fragment.showSnackBar(R.string.error_net);
        }
    }

    @Override
    public void updateUserHeadName(final String name) {
        // Same flow as the icon update, but it opens a fresh progress because no upload comes
        // before it.
        if (NetUtil.isConnected(fragment.getActivity())) {
            if (fragment != null) {
                fragment.showProgress("修改中");
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "UPDATE_PARENTS");
                // Type 1 tells the server this UPDATE_PARENTS request changes the name.
                jsonObject.put("type", 1);
                jsonObject.put("name", name);
            } catch (Exception e) {
                LogUtil.e("UserPresenter.java", "updateUserHeadImage(行数：104)-->>[icon]" + e);
            }
            OkGo.<String>post()
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(fragment) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (fragment != null) {
                                fragment.stopProgress();
                                // The saved copy is edited rather than the user field, so the
                                // stored user holds the new name even if the field is stale.
                                User oldUser = preferencesUtil.getUser();
                                oldUser.setUserName(name);
                                preferencesUtil.saveUser(oldUser);
                                fragment.showName(name);
                            }
                        }
                    });
        } else {
            fragment.showSnackBar(R.string.error_net);
        }
    }

    @Override
    public void loadBabyControl() {
        // initData runs first so a baby saved since the page opened is taken into account.
        initData();
        // An id of 0 or more counts as an existing baby: for example id 5 opens
        // BabyInfoDetailActivity, while id -1 or no baby opens AddBabyActivity.
        if (babyInfo != null && babyInfo.getId() >= 0) {
            fragment.openActivity(BabyInfoDetailActivity.class);
        } else {
            fragment.openActivity(AddBabyActivity.class);
        }
    }

    @Override
    public void loadSchoolControl() {
        initData();
        if (babyInfo != null && babyInfo.getId() >= 0) {
            // isOpen 0 or 2 opens JoinSchoolActivity with only the baby; any other value, for
            // example 1, first looks up the class and school through getClassId.
            if (babyInfo.getIsOpen() == 0 || babyInfo.getIsOpen() == 2) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("babyInfo", babyInfo);
                fragment.openActivity(JoinSchoolActivity.class, bundle);
            } else {
                getClassId(babyInfo);
            }
        } else {
            // With no baby saved, nothing is opened and the user is asked to add one.
            fragment.showShortToast("您还有没有添加孩子,请先添加");
        }
    }

    @Override
    public void loadMailbox() {
        fragment.openActivity(MessageControlActivity.class);
    }

    @Override
    public void loadSetting() {
        fragment.openActivity(SettingActivity.class);
    }

    //根据BabyInfo获取班级Id
    @Override
    public void getClassId(final BabyInfo babyInfo) {
        // First of the three chained lookups: a non-empty response body is used directly as the
        // class id for getClassInfo.
        if (NetUtil.isConnected(fragment.getActivity())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_GRADE_BY_CHILDID");
                jsonObject.put("childId", babyInfo.getId());
            } catch (Exception e) {
                LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]" + e);
            }
            if (fragment != null && fragment.getActivity() != null) {
                // This progress stays open through the chain and is closed here on an empty answer
                // or in getSchoolInfo on success.
                fragment.showProgress("获取信息中");
                OkGo.<String>post()
                        .tag(fragment.getTagName())
                        .upJson(jsonObject)
                        .execute(new MyCallback<String>(fragment) {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                if (MyCommonUtil.isEmpty(s)) {
                                    fragment.stopProgress();
                                    fragment.showShortToast(R.string.error_other);
                                } else {
                                    getClassInfo(s);
                                }
                            }
                        });
            }
        } else {
            if (fragment != null && fragment.getActivity() != null) {
                fragment.showSnackBar(fragment.getString(R.string.error_net));
            }
        }
    }

    //根据班级Id获取班级信息
    @Override
    public void getClassInfo(String classId) {
        // Sends classId as gradeId; MyCallback parses the answer into a ClassInfo.
        if (NetUtil.isConnected(fragment.getActivity())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_GRADE_BY_ID");
                jsonObject.put("gradeId", classId);
            } catch (Exception e) {
                LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
            }
            // A detached fragment gets no request, because the callbacks would act on its view.
            if (fragment == null || fragment.getActivity() == null)
                return;
            OkGo.<ClassInfo>post()
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<ClassInfo>(fragment) {
                        @Override
                        public void onSuccess(ClassInfo classInfo, Call call, Response response) {
                            if (fragment != null) {
                                if (classInfo != null) {
                                    // A class found leads to the school lookup by that class's
                                    // school id.
                                    getSchoolInfo(classInfo);
                                } else {
                                    fragment.showShortToast(R.string.error_other);
                                }
                            }
                        }

                        @Override
                        public void onMyError(int errCode, String errMsg) {
                            if (fragment != null) {
                                // Shows the server's code and message together, e.g. code 3 with
                                // message x appears as 错误代码：3,x.
                                fragment.showShortToast("错误代码：" + errCode + "," + errMsg);
                            }
                        }
                    });
        } else {
            if (fragment == null || fragment.getActivity() == null)
                return;
            // Offline, the page is told the refresh failed, with the network error text.
            fragment.refreshFaild(fragment.getString(R.string.error_net));
        }
    }

    //根据SchoolId获取SchoolInfo并跳转到加入学校页面
    @Override
    public void getSchoolInfo(final ClassInfo classInfo) {
        // Last lookup: fetches the school by the class's school id and, on success, opens
        // JoinSchoolActivity with everything gathered.
        if (NetUtil.isConnected(fragment.getActivity())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_SCHOOL_BY_ID");
                jsonObject.put("schoolId", classInfo.getSchoolId());
            } catch (Exception e) {
                LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
            }
            if (fragment == null || fragment.getActivity() == null)
                return;
            OkGo.<SchoolInfo>post()
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<SchoolInfo>(fragment) {
                        @Override
                        public void onSuccess(SchoolInfo schoolInfo, Call call, Response response) {
                            if (fragment != null) {
                                if (schoolInfo != null) {
                                    fragment.stopProgress();
                                    Bundle bundle = new Bundle();
                                    // babyInfo is the field last set by initData, while classInfo
                                    // is the result passed in from getClassInfo.
                                    bundle.putSerializable("babyInfo", babyInfo);
                                    bundle.putSerializable("classInfo", classInfo);
                                    bundle.putSerializable("schoolInfo", schoolInfo);
                                    fragment.openActivity(JoinSchoolActivity.class, bundle);
                                } else {
                                    fragment.showShortToast(R.string.error_other);
                                }
                            }
                        }

                        @Override
                        public void onMyError(int errCode, String errMsg) {
                            if (fragment != null) {
                                fragment.showShortToast("错误代码：" + errCode + "," + errMsg);
                            }
                        }
                    });
        } else {
            if (fragment == null || fragment.getActivity() == null)
                return;
            fragment.refreshFaild(fragment.getString(R.string.error_net));
        }
    }

    /**
     * Each of these three helpers opens one screen with no checks and no data passed.
     */
    public void loadAlbum() {
        fragment.openActivity(AlbumActivity.class);
    }

    public void loadPay() {
        fragment.openActivity(OrderTypeAvtivity.class);
    }

    public void loadFeedBack() {
        fragment.openActivity(HelpAndFeedbackActivity.class);
    }
}
