/*
 * Loads the class roster for the logged-in user's default baby through two chained POST requests.
 * initData checks the stored user and baby, then getClassId asks the server for the class id of
 * that child. Its success callback stores the id in classId and calls getData, which fetches the
 * class and flattens its teachers and children into one list of display rows. getData therefore
 * relies on classId having been set first. Results and failures go back to the fragment through
 * refreshSuccess, refreshFaild, showSnackBar or a toast.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import android.text.TextUtils;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.ClassMemberInfo;
import com.example.feng.mybabyonline.bean.TeacherInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.ClassMemberContract;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.classes.ClassMemberFragment;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ClassMemberPresenter implements ClassMemberContract.Presenter {

    private ClassMemberFragment fragment;
    private PreferencesUtil preferencesUtil;
    private BabyInfo babyInfo;
    private User user;

    /**
     * Holds the class id returned by the child lookup; it stays null until getClassId succeeds,
     * and getData sends it as gradeId.
     */
    private String classId;

    public ClassMemberPresenter(ClassMemberFragment communityFragment) {
        this.fragment = communityFragment;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            babyInfo = PreferencesUtil.getDefaultBaby();
            // A missing user or an empty user id is treated as an expired login: a toast is shown
            // and no request is made.
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                fragment.showShortToast(R.string.error_login_out_time);
                return;
            }
            // With no default baby, or one whose id is negative, the method stops without any
            // message to the user.
            if (babyInfo == null || babyInfo.getId() < 0) {
                return;
            }
            // A baby whose isOpen flag is 0 also stops here, so no class data is requested and the
            // list stays as it was.
            if (babyInfo.getIsOpen()==0) {
                return;
            }
            // Starts the chain; getData is not called here but from the success callback of this
            // lookup.
            getClassId(babyInfo);

        } catch (Exception e) {
            LogUtil.e("ClassNewsPresenter.java", "initData(行数：40)-->>[]" + e);
        }
    }

    @Override
    public void getData() {
        // When offline, no request is built and the fragment gets the network error text through
        // refreshFaild.
        if (NetUtil.isConnected(fragment.getActivity())) {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_GRADE_BY_ID");
                jsonObject.put("gradeId", classId);
            } catch (Exception e) {
                LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
            }
            if (fragment == null)
                return;
            // The request is tagged with the fragment's tag name, so OkGo can cancel it together
            // with the fragment's other requests under that tag.
            OkGo.<ClassInfo>post()
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<ClassInfo>(fragment) {
                        @Override
                        public void onSuccess(ClassInfo classInfo,
                                okhttp3.Call call, Response response) {
                            if (fragment != null) {
                                // A new list is built for each response in a fixed order: teacher
                                // header, teachers, parent header, children. Both headers are
                                // added even when a list is empty, so 2 teachers and 3 children
                                // give 7 rows, and an empty class gives 2.
                                List<ClassMemberInfo> tempData=new ArrayList<>();

                                // 131: teacher header, 132: teacher item, 121: parent header, 122: parent item
                                tempData.add(new ClassMemberInfo(131));
                                if (!MyCommonUtil.isEmpty(classInfo.getTeachers())){
                                    for (TeacherInfo teacherInfo:classInfo.getTeachers()){
                                        String userIcon = teacherInfo.getTeacherIcon();
                                        // An empty or null icon name gives a null URL; otherwise
                                        // the name is appended to the server's teacher image
                                        // folder.
                                        ClassMemberInfo memberInfo = new ClassMemberInfo(teacherInfo.getId(), teacherInfo.getTeacherName(), 0,TextUtils.isEmpty(userIcon) ?null:"http://203.0.113.10:9012/macs_kindy/teacher/" + userIcon, 132);
                                        tempData.add(memberInfo);
                                    }
                                }
                                tempData.add(new ClassMemberInfo(121));
                                if (!MyCommonUtil.isEmpty(classInfo.getChilds())){
                                    for (BabyInfo babyInfo:classInfo.getChilds()){
                                        int parentsId = babyInfo.getParentsId();
                                        String userIcon = babyInfo.getUserIcon();
                                        // Child rows carry the baby's id and name and an icon URL
                                        // built the same way from the child image folder. The
                                        // parent id, the class name and the growth background are
                                        // set after that.
                                        ClassMemberInfo memberInfo = new ClassMemberInfo(babyInfo.getId(), babyInfo.getBabyName(), 0, TextUtils.isEmpty(userIcon) ?null:"http://203.0.113.10:9012/macs_kindy/child/" + userIcon, 122);
                                        memberInfo.setParentsId(parentsId);
                                        memberInfo.setGradeName(classInfo.getGradeName());
                                        memberInfo.setGrowBg(babyInfo.getGrowthBackground());
                                        tempData.add(memberInfo);
                                    }
                                }
                                // The fragment receives both the raw class object and the
                                // flattened rows.
                                fragment.refreshSuccess(classInfo,tempData);
                            }
                        }

                        @Override
                        public void onMyError(int code, String msg) {
                            if (fragment != null) {
                                // The message joins the code and text after a Chinese label
                                // meaning error code, so code 500 with msg fail gives
                                // 错误代码：500,fail.
                                fragment.refreshFaild("错误代码：" + code + "," + msg);
                            }
                        }

                    });
        } else {
            fragment.refreshFaild(fragment.getString(R.string.error_net));
        }
    }
    @Override
    public void getClassId(BabyInfo babyInfo) {
        // When offline, this method has the fragment show a snackbar rather than calling
        // refreshFaild.
        if (NetUtil.isConnected(fragment.getActivity())) {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_GRADE_BY_CHILDID");
                jsonObject.put("childId", babyInfo.getId());
            } catch (Exception e) {
                LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]" + e);
            }
            if (fragment == null){
                return;
            }
            OkGo.<String>post()
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(fragment) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The response body string itself is taken as the class id, and the
                            // class fetch follows at once.
                            classId = s;
                            getData();
                        }
                    });
        } else {
            fragment.showSnackBar(fragment.getString(R.string.error_net));
        }
    }

    @Override
    public void deleteClick(ClassMemberInfo dareInfo, int position) {

    }
}
