/*
 * Loads the teacher list for the class of the user's default child through two chained requests.
 * initData checks the saved user and default child, then calls getClassId. getClassId asks the
 * server for the class id of that child, stores it in classId, and then calls getData. getData
 * fetches the class and passes its teachers to the activity, so it depends on classId having been
 * set first.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.AddressBookContract;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.user.AddressBookActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class AddressBookPresenter implements AddressBookContract.Presenter {
    private AddressBookActivity activity;
    private User user;
    /**
     * Default child read from preferences in initData.
     */
    private BabyInfo babyInfo;
    /**
     * Server's class id for the child; set only in getClassId's success callback.
     */
    private String classId;

    private PreferencesUtil preferencesUtil;

    public AddressBookPresenter(AddressBookActivity activity){
        this.activity = activity;
        preferencesUtil=new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            babyInfo=PreferencesUtil.getDefaultBaby();
            // With no user or an empty id, the screen reports an expired login and closes.
            if(null==user|| MyCommonUtil.isEmpty(user.getId())){
                activity.showShortToast(R.string.error_login_out_time);
                activity.finishActivity();
                return;
            }
            // A missing child or a negative id ends quietly with no request. A child whose isOpen
            // is 0 also loads nothing.
            if(null==babyInfo||babyInfo.getId()<0){
                return;
            }
            if(babyInfo.getIsOpen()==0){
                return;
            }
            this.getClassId(babyInfo);
        } catch (Exception e) {
            LogUtil.e("ClassNewsPresenter.java", "initData(行数：40)-->>[]"+e);
        }
    }

    @Override
    public void getData() {
        if(NetUtil.isConnected(activity)){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_GRADE_BY_ID");
                // Concatenating with "" turns the stored id into the string sent as gradeId.
                jsonObject.put("gradeId",""+classId);
            } catch (Exception e) {
                LogUtil.e("AddressBookPresenter.java", "getData(行数：68)-->>[]"+e);
            }
            if(null==activity) return;
            ((PostRequest) OkGo.post().tag(activity.getTagName()).upJson(jsonObject))
                    .execute(new MyCallback<ClassInfo>(activity) {
                        @Override
                        public void onSuccess(ClassInfo classInfo, Call call, Response response) {
                            // A null ClassInfo leaves the list as it was.
                            if(null!=activity && null!=classInfo){
                                activity.refreshSuccess(classInfo.getTeachers());
                            }
                        }
                        @Override
                        public void onMyError(int code, String errorMsg) {
                            // The message is the code and errorMsg joined by a comma after the
                            // fixed prefix.
                            if(null!=activity)
                                activity.refreshFaild("错误代码："+code+","+errorMsg);
                        }
                    });
        }else {
            // Being offline is reported through the same refresh-failure path as a server error.
            activity.refreshFaild(activity.getString(R.string.error_net));
        }
    }

    public void getClassId(BabyInfo babyInfo){
        if (NetUtil.isConnected(activity)) {
            JSONObject requestObject = new JSONObject();
            try {
                requestObject.put("requestCode", "GET_GRADE_BY_CHILDID");
                // The child's numeric id selects which class the server looks up.
                requestObject.put("childId",babyInfo.getId());
            } catch (Exception e) {
                LogUtil.e("AddressBookPresenter.java", "getClassId(行数：102)-->>[babyInfo]"+e);
            }
            if(null==activity) return;
            ((PostRequest) OkGo.post().tag(activity.getTagName()).upJson(requestObject))
                    .execute(new MyCallback<String>(activity) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Stores the id before chaining, because getData reads it from the
                            // field.
                            classId=s;
                            getData();
                        }
                    });
        }else {
            if(null==activity) return;
            activity.showSnackBar(activity.getString(R.string.error_net));
        }

    }
}
