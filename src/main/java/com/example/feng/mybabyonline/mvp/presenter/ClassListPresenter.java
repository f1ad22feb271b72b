/*
 * Lists the classes of one school for ClassListActivity and opens the join screen for the class
 * the user picks. setSchoolId must be called before initData. If there is no stored user, or
 * schoolId is still at its initial -1, initData shows a message and closes the activity instead of
 * loading. getData asks for page 1 of up to 1000 classes, ordered by id descending, for the chosen
 * school and the given class name. It routes the result, or the coded error, to the activity.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import android.os.Bundle;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.SchoolInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.ClassListContract;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.user.ClassListActivity;
import com.example.feng.mybabyonline.ui.user.JoinClassActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ClassListPresenter implements ClassListContract.Presenter{

    private ClassListActivity activity;
    private PreferencesUtil preferencesUtil;
    /**
     * Stays -1 until setSchoolId is called. Any negative value makes initData close the screen.
     */
    private int schoolId = -1;
    private User user;

    public ClassListPresenter(ClassListActivity activity) {
        this.activity = activity;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData(){
        try {
            user = PreferencesUtil.getUser();
            if(user == null || MyCommonUtil.isEmpty(user.getId())){
                activity.showShortToast(R.string.error_login_out_time);
                activity.finishActivity();
                return;
            }
            // The check is for less than zero, so a school id of 0 passes.
            if(schoolId < 0){
                activity.showSnackBar("请先选择学校");
                activity.finishActivity();
                return;
            }
            // The first load is sent with an empty class name.
            getData("");
        }catch (Exception e){
            LogUtil.e("ClassListPresenter.java", "initData(行数：61)-->>[]"+e);
        }
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    @Override
    public void getData(String className) {
        if(NetUtil.isConnected(activity)){
            JSONObject json = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            try {
                json.put("orderBy", "id");
                json.put("order", "desc");
                json.put("pageSize", "1000");
                json.put("pageNo", "1");
                jsonObject.put("requestCode", "GET_GRADES_LIST");
                jsonObject.put("page", json.toString());
                // Each call sends the school id set earlier, with the given name under gradeName.
                jsonObject.put("schoolId", schoolId);
                jsonObject.put("gradeName", className);
            }catch (Exception e){
                LogUtil.e("BabyListPresenter.java", "getData(行数：64)-->>[]"+e);
            }
            if(null == activity)return;
            PostRequest post = OkGo.post().tag(activity.getTagName()).upJson(jsonObject);
            post.execute(new MyCallback<List<ClassInfo>>(activity) {
                @Override
                public void onSuccess(List<ClassInfo> classInfos, Call call, Response response) {
                    if(null == activity)return;
                    activity.refreshSuccess(classInfos);
                }

                @Override
                public void onMyError(int code, String errorMsg) {
                    if(null == activity)return;
                    // Failures show the error code in front of the server message.
                    activity.refreshFaild("错误代码："+code+","+errorMsg);
                }
            });
        }else{
            if(null == activity)return;
            activity.refreshFaild(activity.getString(R.string.error_net));
        }
    }

    @Override
    public void selectClick(SchoolInfo schoolInfo, ClassInfo classInfo, int position) {
        if(null == activity)return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("schoolInfo", schoolInfo);
        bundle.putSerializable("classInfo", classInfo);
        activity.openActivity(JoinClassActivity.class, bundle);
    }
}
