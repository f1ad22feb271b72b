/*
 * Loads a paged list of class notices for the stored user's default child into
 * ClassNoticeFragment. initData reads the user and default baby from PreferencesUtil, then
 * getClassId asks the server for the child's grade id, and its success stores classId and starts a
 * refresh through getData(true). getData posts a GET_NOTICE_LIST request sorted by createTime
 * descending, 20 items per page, and sends the result to the fragment's refresh or load-more
 * callbacks according to isRefresh. curPage and maxPage are shared between calls: a successful
 * refresh resets curPage to 1, each successful load-more adds one, and every page result from the
 * server replaces maxPage.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.api.ResultModle;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.NoticeInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.ClassNoticeContract;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.classes.ClassNoticeFragment;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ClassNoticePresenter implements ClassNoticeContract.Presenter {

    private ClassNoticeFragment fragment;
    private PreferencesUtil preferencesUtil;
    private User user;
    private BabyInfo babyInfo;
    /**
     * Last page the fragment has shown. Starting at 1 makes the first load-more ask for page 2.
     */
    private int curPage = 1;
    /**
     * Upper bound for load-more until onPageResult replaces it with the server's total page count.
     */
    private int maxPage = 10;
    /**
     * Null until getClassId succeeds or setClassId is called; getData sends it as gradeId.
     */
    private String classId;

    public ClassNoticePresenter(ClassNoticeFragment fragment) {
        this.fragment = fragment;
        this.preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            babyInfo = PreferencesUtil.getDefaultBaby();
            // A missing user or empty id is treated as an expired login, so a toast is shown and
            // no request is made.
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                if (fragment != null)
                    fragment.showShortToast(R.string.error_login_out_time);
                return;
            }
            // With no child, a negative id or isOpen equal to 0, the method returns without a
            // message, so classId stays unset and no notices load.
            if (babyInfo == null || babyInfo.getId() < 0 || babyInfo.getIsOpen() == 0)
                return;
            getClassId(babyInfo);
        } catch (Exception e) {
            LogUtil.e("ClassNewsPresenter.java", "initData(行数：40)-->>[]" + e);
        }
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }



    @Override
    public void getData(final boolean isRefresh) {
        // Load-more past the last known page makes no request and passes null to loadMoreSuccess.
        // Example: maxPage 3 and curPage 3 stop here, but a refresh always goes through.
        if (!isRefresh && curPage >= maxPage) {
            fragment.loadMoreSuccess(null);
            return;
        }
        if (fragment == null || fragment.getActivity() == null) return;
        if (NetUtil.isConnected(fragment.getActivity())) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonQuery = new JSONObject();
            try {
                jsonQuery.put("orderBy", "createTime");
                jsonQuery.put("order", "desc");
                jsonQuery.put("pageSize", "20");
                // A refresh always asks for page 1 and a load-more asks for curPage + 1, e.g.
                // curPage 2 gives page 3. curPage changes only in onSuccess, so a failed load-more
                // asks for the same page next time.
                jsonQuery.put("pageNo", isRefresh ? 1 : curPage + 1);
                jsonObject.put("requestCode", "GET_NOTICE_LIST");
                // The paging object is nested as a JSON string value, not as a JSON object.
                jsonObject.put("page", jsonQuery.toString());
                jsonObject.put("gradeId",classId);
                // The user id is sent as parentId only when schoolType is 2.
                if (user.getSchoolType() == 2) {
                    jsonObject.put("parentId", user.getId());
                }
            } catch (Exception e) {
                LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
            }
            // A missing login is reported through refreshFaild or loadMoreFaild, matching
            // isRefresh, so the fragment can end the loading state it started.
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                if (fragment != null)
                    if (isRefresh)
                        fragment.refreshFaild(fragment.getString(R.string.error_login_out_time));
                    else
                        fragment.loadMoreFaild(fragment.getString(R.string.error_login_out_time));
                return;
            }
            if (fragment == null || fragment.getActivity() == null) return;
            PostRequest postRequest = OkGo.post();
            // The request is tagged with the fragment's tag name, so it can be found or cancelled
            // by that tag.
            postRequest
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<List<NoticeInfo>>(fragment) {

                        @Override
                        public void onSuccess(List<NoticeInfo> noticeInfoList, Call call, Response response) {
                            try {
                                if (ClassNoticePresenter.this.fragment != null) {
                                    if (isRefresh) {
                                        // A refresh resets paging only once its data has arrived.
                                        curPage = 1;
                                        ClassNoticePresenter.this.fragment.refreshSuccess(noticeInfoList);
                                    } else {
                                        curPage++;
                                        ClassNoticePresenter.this.fragment.loadMoreSuccess(noticeInfoList);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.e("NoticePresenter.java", "onSuccess(行数：88)-->>[videoInfos, call, response]" + e);
                            }
                        }

                        @Override
                        public void onPageResult(ResultModle.PageResult pageResult) {
                            super.onPageResult(pageResult);
                            // Each response's total page count becomes the new limit checked at
                            // the top of getData.
                            maxPage = pageResult.getTotalPage();
                        }

                        @Override
                        public void onMyError(int code, String errorMsg) {
                            try {
                                if (ClassNoticePresenter.this.fragment != null) {
                                    // Errors go to the same refresh or load-more channel as the
                                    // request, with the error code put before the message.
                                    if (isRefresh)
                                        ClassNoticePresenter.this.fragment.refreshFaild("错误代码：" + code + "," + errorMsg);
                                    else
                                        ClassNoticePresenter.this.fragment.loadMoreFaild("错误代码：" + code + "," + errorMsg);
                                }
                            } catch (Exception e) {
                                LogUtil.e("NoticePresenter.java", "onMyError(行数：109)-->>[code, errorMsg]" + e);
                            }
                        }
                    });
        } else {
            // Without a network no request is sent, and the failure goes to the callback that
            // matches isRefresh.
            if (isRefresh) {
                if (fragment != null) {
                    fragment.refreshFaild(fragment.getString(R.string.error_net));
                }
            } else {
                if (fragment != null) {
                    fragment.loadMoreFaild(fragment.getString(R.string.error_net));
                }
            }
        }
    }

    @Override
    public void getClassId(BabyInfo babyInfo) {
        // Asks for the grade of the child with GET_GRADE_BY_CHILDID; the response body string is
        // used as the class id.
        if (NetUtil.isConnected(fragment.getActivity())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_GRADE_BY_CHILDID");
                jsonObject.put("childId", babyInfo.getId());
            } catch (Exception e) {
                LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]" + e);
            }
            if (fragment == null || fragment.getActivity() == null) return;
            PostRequest request = OkGo.post();
            request.tag(fragment.getTagName()).upJson(jsonObject)
                    .execute(new MyCallback<String>(fragment) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            classId=s;
                                // Once the class id is known, a first page of notices is loaded as
                                // a refresh.
                                getData(true);
                        }
                    });
        } else {
            fragment.showSnackBar(fragment.getString(R.string.error_net));
        }
    }
}
