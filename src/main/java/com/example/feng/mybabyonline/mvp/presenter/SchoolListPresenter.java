/*
 * Lets SchoolListActivity list the schools of one city and return the school the user picks.
 * setCity must be called before initData. initData checks for a logged-in user and a city and
 * finishes the activity if either is missing; otherwise it loads the whole list. getData sends one
 * request for page 1 with up to 1000 schools, newest id first, filtered by city and school name,
 * and gives the result or the error to the activity. selectClick posts the chosen school on RxBus
 * code 6 and closes the screen.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.SchoolInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.SchoolListContract;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.user.SchoolListActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SchoolListPresenter implements SchoolListContract.Presenter {
    private SchoolListActivity activity;

    private PreferencesUtil preferencesUtil;
    private User user;
    /**
     * Set only through setCity; every school request is filtered by it.
     */
    private String city;

    public SchoolListPresenter(SchoolListActivity activity) {
        this.activity = activity;
        this.preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                activity.showShortToast(R.string.error_login_out_time);
                activity.finishActivity();
                return;
            }

            // Checked after the login check, so a missing user is reported first. Either failure
            // closes the screen.
            if (MyCommonUtil.isEmpty(city)) {
                activity.showSnackBar("请先选择地区");
                activity.finishActivity();
                return;
            }

            // The first load passes an empty school name.
            getData("");
        } catch (Exception e) {
            LogUtil.e("SchoolListPresenter.java", "initData(行数：58)-->>[]" + e);
        }
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public void getData(String schoolName) {
        if (NetUtil.isConnected(activity)) {
            final JSONObject jsonObject = new JSONObject();
            JSONObject pageInfo = new JSONObject();
            try {
                pageInfo.put("orderBy", "id");
                pageInfo.put("order", "desc");
                // All results come in one request of up to 1000 rows, so there is no paging state
                // and no load-more path.
                pageInfo.put("pageSize", "1000");
                pageInfo.put("pageNo", "1");
                jsonObject.put("requestCode", "GET_SCHOOLS_LIST");
                jsonObject.put("page", pageInfo.toString());
                jsonObject.put("city", city);
                jsonObject.put("schoolName", schoolName);
            } catch (Exception e) {
                LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
            }
            // 开始请求

            OkGo.<List<SchoolInfo>>post()
                    .tag(activity.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<List<SchoolInfo>>(activity) {
                        @Override
                        public void onSuccess(List<SchoolInfo> responseData, Call call, Response response) {
                            if (activity != null) {
                                activity.refreshSuccess(responseData);
                            }
                        }

                        @Override
                        public void onMyError(final int code, final String errorMsg) {
                            if (activity != null) {
                                activity.refreshFaild("错误代码：" + code + ","
                                        + errorMsg);
                            }
                        }
                    });

        } else {
            // Offline, no request is sent and the activity's refresh failure handler shows the
            // network error.
            activity.refreshFaild(activity.getString(R.string.error_net));
        }
    }

    @Override
    public void selectClick(SchoolInfo schoolInfo, int position) {
        // The selected school is sent to subscribers on RxBus code 6, and the activity is then
        // finished, so the result goes back through the bus and not through an activity result.
        RxBus.getDefault().postWithCode(6, schoolInfo);
        activity.finishActivity();
    }
}
