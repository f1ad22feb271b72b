/*
 * Runs the class news feed for the logged-in user's default baby: it finds the child's class,
 * pages through that class's posts, and sends like, delete, comment and reply requests. Each
 * outcome is reported to ClassNewsFragment. initData leads to getClassId, whose success callback
 * stores classId and calls getData(true); later pages come from getData(false). Paging state is
 * shared in curPage and maxPage, which the response callbacks update. Each request is a JSON body
 * carrying a requestCode, with nested payloads serialized to strings, and is tagged with the
 * fragment's tag name.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.api.ResultModle;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ClassNewsInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.ClassNewsContract;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.classes.ClassNewsFragment;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ClassNewsPresenter implements ClassNewsContract.Presenter {
    /**
     * curPage is the last page shown and maxPage the known page count. maxPage starts at 10 and is
     * overwritten by the server's total page count after a feed response.
     */
    private int curPage = 1, maxPage = 10;
    private ClassNewsFragment fragment;
    private PreferencesUtil preferencesUtil;
    private BabyInfo babyInfo;
    private User user;

    /**
     * Set by the child lookup callback or by setClassId, and sent as gradeId by every feed
     * request.
     */
    private String classId;

    public ClassNewsPresenter(ClassNewsFragment communityFragment) {
        this.fragment = communityFragment;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            babyInfo = PreferencesUtil.getDefaultBaby();
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                fragment.showShortToast(R.string.error_login_out_time);
                return;
            }
            if (babyInfo == null || babyInfo.getId() < 0) {
                return;
            }
            if (babyInfo.getIsOpen() == 0) {
                return;
            }
            getClassId(babyInfo);
        } catch (Exception e) {
            LogUtil.e("ClassNewsPresenter.java", "initData(行数：40)-->>[]" + e);
        }
    }

    public String getClassId() {
        return classId;
    }

    /**
     * Lets a caller supply the class id directly; the next getData call then uses it without a
     * lookup.
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    public void getData(final boolean isRefresh) {

        // Load more stops once the last shown page is the last page: loadMoreSuccess(null) goes to
        // the fragment and no request is sent. With maxPage 3 and curPage 3 nothing is fetched; a
        // refresh always passes this check.
        if (!isRefresh && curPage >= maxPage) {
            this.fragment.loadMoreSuccess(null);
            return;
        }
        // The network check below needs the activity, so a detached fragment ends the call here.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        if (NetUtil.isConnected(fragment.getActivity())) {
            JSONObject page = new JSONObject();
            final JSONObject jsonObject = new JSONObject();
            try {
                page.put("orderBy", "createTime");
                page.put("order", "desc");
                page.put("pageSize", "15");
                // Refresh always asks for page 1, while load more asks for the page after curPage,
                // so curPage 2 requests page 3. curPage itself moves only on success, so a failed
                // load more asks for the same page next time.
                page.put("pageNo", isRefresh ? 1 : curPage + 1);
                jsonObject.put("requestCode", "GET_GRADE_GROUP");
                // The paging options travel as a JSON string inside the body, not as a nested
                // object.
                jsonObject.put("page", page.toString());
                jsonObject.put("gradeId", classId);
            } catch (Exception e) {
                LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
            }
            // Without a logged-in user the view is told of the failure and no request is sent.
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                if (fragment != null) {
                    // The error is reported on the refresh or the load-more path, matching the
                    // action that called getData.
                    if (isRefresh) {
                        if (fragment == null || fragment.getActivity() == null) {
                            return;
                        }
                        fragment.refreshFaild(fragment.getString(R.string.error_login_out_time));
                    } else {
                        if (fragment == null || fragment.getActivity() == null) {
                            return;
                        }
                        fragment.loadMoreFaild(fragment.getString(R.string.error_login_out_time));
                    }
                }
                return;
            }
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            // The callback receives the response already parsed into a list of posts. The request
            // is tagged with the fragment's tag name, so it can be cancelled along with the
            // fragment's other requests.
            OkGo.<List<ClassNewsInfo>>post()
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<List<ClassNewsInfo>>(fragment) {
                        @Override
                        public void onSuccess(List<ClassNewsInfo> classNewsInfos,
                                              okhttp3.Call call, Response response) {
                            try {
                                // Each post's like flag is reset and then recomputed from its
                                // points list, so a flag from an earlier load never carries over.
                                if (!MyCommonUtil.isEmpty(classNewsInfos)) {
                                    for (ClassNewsInfo data : classNewsInfos) {
                                        data.setPoint(false);//点赞信息列表中查找到自己，则将该数据点赞状态设置为true
                                        if (!MyCommonUtil.isEmpty(data.getPoints())) {
                                            for (ClassNewsInfo.PointInfo zambiaInfo : data.getPoints()) {
                                                // A point counts only when its type is 1 and its
                                                // user id, turned to a string, equals the current
                                                // user id ignoring case. User id 42 matches a point
                                                // with userId 42 and type 1, and the loop stops at
                                                // the first match.
                                                if (user.getId().equalsIgnoreCase(zambiaInfo.getUserId() + "")
                                                        && zambiaInfo.getType() == 1) {
                                                    data.setPoint(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (fragment != null) {
                                    if (isRefresh) {

                                        // A refresh resets curPage to 1, so the next load more
                                        // asks for page 2.
                                        curPage = 1;
                                        fragment.refreshSuccess(classNewsInfos);

                                    } else {
                                        // curPage grows on every successful load more, even when
                                        // the page comes back empty.
                                        curPage++;
                                        fragment.loadMoreSuccess(classNewsInfos);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.e("ClassNewsPresenter.java", "onSuccess(行数：87)-->>[classNewsInfos, call, response]" + e);
                            }
                        }

                        @Override
                        public void onPageResult(ResultModle.PageResult pageResult) {
                            super.onPageResult(pageResult);

                            // The server's total page count replaces maxPage; with a total of 4,
                            // load more stops once page 4 has been shown.
                            maxPage = pageResult.getTotalPage();
                            LogUtil.e("ClassNewsPresenter.java", "onPageResult(行数：107)-->>[pageResult]" + pageResult.getTotalPage());
                        }

                        @Override
                        public void onMyError(int code, String msg) {
                            try {
                                if (fragment != null) {
                                    if (isRefresh) {
                                        // Errors are shown as the code and message after a Chinese
                                        // label meaning error code, on the refresh or load-more
                                        // path.
                                        fragment.refreshFaild("错误代码：" + code + "," + msg);
                                    } else {
                                        fragment.loadMoreFaild("错误代码：" + code + "," + msg);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.e("ClassNewsPresenter.java", "onSuccess(行数：87)-->>[classNewsInfos, call, response]" + e);
                            }

                        }

                    });
        } else {
            // When offline, the network error text goes to the handler for the action that was
            // asked for.
            if (isRefresh) {
                if (fragment == null) {
                    return;
                }
                fragment.refreshFaild(fragment.getString(R.string.error_net));
            } else {
                if (fragment == null) {
                    return;
                }
                fragment.loadMoreFaild(fragment.getString(R.string.error_net));
            }
        }
    }

    @Override
    public void getClassId(BabyInfo babyInfo) {
        // Returns at once if the fragment has no activity, since the network check needs it.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        if (NetUtil.isConnected(fragment.getActivity())) {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "GET_GRADE_BY_CHILDID");
                jsonObject.put("childId", babyInfo.getId());
            } catch (Exception e) {
                LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]" + e);
            }
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            OkGo.<String>post()
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(fragment) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The response body string is taken as the class id, and the feed is
                            // loaded from page 1 at once.
                            classId = s;
                            getData(true);
                        }
                    });
        } else {
            if (fragment == null) {
                return;
            }
            // When offline, only a snackbar is shown; the feed is not loaded and classId keeps its
            // old value.
            fragment.showSnackBar(fragment.getString(R.string.error_net));
        }
    }

    @Override
    public void pointClick(final ClassNewsInfo classNewsInfo, final int position) {
        if (NetUtil.isConnected(fragment.getActivity())) {
            classNewsInfo.getUserId();
            // The like payload holds type 0 and the post id and is sent as a string under the
            // object key.
            JSONObject point = new JSONObject();
            final JSONObject jsonObject = new JSONObject();
            try {
                point.put("type", 0);
                point.put("gradeGroupId", classNewsInfo.getId());
                jsonObject.put("requestCode", "POINT_GRADE_GROUP");
                jsonObject.put("object", point.toString());
            } catch (Exception e) {
                LogUtil.e("ClassNewsPresenter.java", "pointClick(行数：142)-->>[classNewsInfo, position]" + e);
            }
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            OkGo.<String>post()
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(fragment) {
                        @Override
                        public void onSuccess(String s,
                                              okhttp3.Call call, Response response) {
                            if (fragment != null) {
                                // On success the current user, the post and its list position go
                                // back to the fragment; the like flag of the post is not changed
                                // here.
                                fragment.pointSuccess(user, classNewsInfo, position);
                            }
                        }


                    });
        } else {
            fragment.showSnackBar(fragment.getString(R.string.error_net));
        }
    }

    @Override
    public void deleteClick(final ClassNewsInfo classNewsInfo, final int position) {
        if (NetUtil.isConnected(fragment.getActivity())) {
            final JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("requestCode", "DELTE_BY_GROUPID");
                jsonObject.put("gradeGroupId", classNewsInfo.getId());
            } catch (Exception e) {
                LogUtil.e("ClassNewsPresenter.java", "pointClick(行数：142)-->>[classNewsInfo, position]" + e);
            }

            if (fragment == null) {
                return;
            }
            // A progress message meaning deleting is shown before the request. The user, the post
            // and its position are handed to deleteSuccess only after the server succeeds.
            fragment.showProgress("删除中");
            OkGo.<String>post()
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(fragment) {
                        @Override
                        public void onSuccess(String s,
                                              okhttp3.Call call, Response response) {
                            if (fragment != null) {
                                fragment.deleteSuccess(user, classNewsInfo, position);
                            }
                        }


                    });
        } else {
            fragment.showSnackBar(fragment.getString(R.string.error_net));
        }
    }

    @Override
    public void commentClick(final String comment, final ClassNewsInfo classNewsInfo,
                             final int position) {

        if (NetUtil.isConnected(fragment.getActivity())) {
            JSONObject poment = new JSONObject();
            final JSONObject jsonObject = new JSONObject();
            try {
                // The comment payload has the same shape as a like, plus the comment text under
                // info.
                poment.put("type", 0);
                poment.put("gradeGroupId", classNewsInfo.getId());
                poment.put("info", comment);
                jsonObject.put("requestCode", "COMMENT_GRADE_GROUP");
                jsonObject.put("object", poment.toString());
            } catch (Exception e) {
                LogUtil.e("ClassNewsPresenter.java", "pointClick(行数：142)-->>[classNewsInfo, position]" + e);
            }
            if (fragment == null) {
                return;
            }
            OkGo.<String>post()
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(fragment) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (fragment != null) {
                                // The login is checked only after the server has accepted the
                                // comment; without a user id a toast is shown instead of
                                // commentSuccess.
                                if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                                    fragment.showShortToast(R.string.error_login_out_time);
                                    return;
                                }
                                fragment.commentSuccess(user.getUserName(), comment, classNewsInfo, position);
                            }
                        }


                    });
        } else {
            fragment.showSnackBar(fragment.getString(R.string.error_net));
        }

    }

    @Override
    public void replyClick(final String reply, final ClassNewsInfo classNewsInfo,
                           final ClassNewsInfo.CommentInfo commentInfo,
                           final int parentPosition, final int curPosition) {
        try {
            // Unlike commentClick, this method checks the login and the network before anything is
            // built or sent.
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                fragment.showShortToast(R.string.error_login_out_time);
                return;
            }
            if (!NetUtil.isConnected(fragment.getActivity())) {
                fragment.showSnackBar(fragment.getString(R.string.error_net));
                return;
            }

            JSONObject poment = new JSONObject();
            final JSONObject jsonObject = new JSONObject();
            try {
                poment.put("type", 0);
                poment.put("gradeGroupId", classNewsInfo.getId());
                poment.put("info", reply);
                // A reply uses the same request code as a comment; the parentId of the comment
                // being answered is what ties it to that comment.
                poment.put("parentId", commentInfo.getId());
                jsonObject.put("requestCode", "COMMENT_GRADE_GROUP");
                jsonObject.put("object", poment.toString());
            } catch (Exception e) {
                LogUtil.e("ClassNewsPresenter.java", "pointClick(行数：142)-->>[classNewsInfo, position]" + e);
            }

            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            OkGo.<String>post()
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(fragment) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (fragment != null) {
                                if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                                    fragment.showShortToast(R.string.error_login_out_time);
                                    return;
                                }
                                // Both the post's position and the comment's position are passed
                                // back with the reply text and the user's name.
                                fragment.replySuccess(user.getUserName(), reply, classNewsInfo, commentInfo, parentPosition, curPosition);
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtil.e("ClassNewsPresenter.java", "replyClick(行数：238)-->>[data, parentPosition, curPosition]" + e);
        }
    }
}
