/*
 * Shows a paged, pull-to-refresh list of school circle posts for the default baby's school, and
 * handles deleting posts and updating rows after likes, comments and replies. Loading is a chain
 * of three POST calls: initData asks for the class of the default baby, getClassId passes that id
 * to getSchoolId, and getSchoolId stores schoolId and starts the first getData(true). getData
 * serves both refresh and load-more, and keeps curPage and maxPage so the next page number and the
 * end of the list are known. Results come back through the ClassNewsContract.View callbacks, which
 * update the adapter, the refresh layout or a visible row holder directly.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.view.View;

import butterknife.BindView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.api.ResultModle;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.ClassNewsInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.ClassNewsContract;
import com.example.feng.mybabyonline.support.adapter.ClassNewsAdapter;
import com.example.feng.mybabyonline.support.adapter.SchoolNewsAdapter;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SchoolNewsFragment extends BaseFragment implements ClassNewsContract.View{

    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;
    /**
     * Logged-in user read from preferences; re-read at each getData and handed to deleteSuccess.
     */
    private User user;
    SchoolNewsAdapter adapter;
    FRefreshManager fRefreshManager;

    private PreferencesUtil preferencesUtil;
    /**
     * Last page already shown, 1-based; set to 1 after a successful refresh and incremented after
     * each successful load-more.
     */
    private int curPage = 1;
    /**
     * Total page count reported by the server; 10 is used only until the first page result
     * arrives.
     */
    private int maxPage = 10;
    /**
     * Set by getSchoolId from the class record; null until that call succeeds.
     */
    String schoolId;

    @Override
    protected int initView() {
        return R.layout.fragment_class_news;
    }

    @Override
    protected void setupInjector() {}

    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }

    @Override
    protected void initData() {
        try {
            preferencesUtil = new PreferencesUtil(getActivity());
            user = preferencesUtil.getUser();
            adapter = new SchoolNewsAdapter((BaseActivity) getActivity());
            adapter.setOnItemClick(new SchoolNewsAdapter.OnItemClick() {
                @Override
                public void onItemClick(ClassNewsInfo data, int position) {

                }

                // Delete asks for confirmation first; only the submit button goes on to
                // deleteClick, and dismissing does nothing.
                @Override
                public void onDeleteClick(final ClassNewsInfo data, final int position) {
                    //删除动态
                    new ShowDialogUtil(getActivity()).showDialog("您确定要删除？", new OnDialogSelectListener.OnDissmissListener() {
                        @Override
                        public void onDissmissListener() {

                        }
                    }, new OnDialogSelectListener.OnSubmitListener() {
                        @Override
                        public void onSubmitListener() {
                            deleteClick(data, position);
                        }
                    });
                }
            });
            fRefreshManager = new FRefreshManager(getActivity(), adapter, frefreshLayout)
                    .dividerDecoration(getResources().getColor(R.color.divider_black), 1, 0, 0)
                    .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            getData(true);
                        }
                    })
                    .setOnLoadMoreListener(new OnBaseListener.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Shows the loading footer before the request; loadMoreSuccess or
                            // loadMoreFaild later replaces it.
                            adapter.showLoadMoreLoding();
                            getData(false);
                        }
                    })
                    .build();

            // Starts the chain without asking for the list, because schoolId is not known until
            // getSchoolId succeeds.
            frefreshLayout.showProgressView();
            getClassId(preferencesUtil.getDefaultBaby());

        }catch (Exception e){
            LogUtil.e("ClassNewsFragment.java", "initData(行数：81)-->>[]" + e);
        }
    }

    //获取动态列表
    public void getData(final boolean isRefresh){
        //加载更多时已到最后一页则直接结束加载
        if(!isRefresh && curPage >= maxPage){
            // Last page already reached, so no request is sent, and passing null makes
            // loadMoreSuccess show the end footer. Example: with totalPage 3 and pages 1 to 3
            // loaded, curPage is 3, and 3 >= 3 stops here.
            loadMoreSuccess(null);
            return;
        }

        user = preferencesUtil.getUser();
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            json.put("orderBy", "createTime");
            json.put("order", "desc");
            json.put("pageSize", "15");
            // Refresh asks for page 1, and load-more asks for the page after curPage, e.g. curPage
            // 2 requests 3. curPage changes only in onSuccess, so a failed request leaves it as it
            // was.
            json.put("pageNo", isRefresh? 1 : curPage + 1);

            jsonObject.put("requestCode", "GET_SCHOOL_GROUP_LIST");
            // Page settings are sent as a serialized JSON string inside the outer body, not as a
            // nested object.
            jsonObject.put("page", json.toString());
            // Until getSchoolId has succeeded this is null, and org.json's put removes the key for
            // a null value, so such a request carries no schoolId.
            jsonObject.put("schoolId", schoolId);
        }catch (Exception e){
            LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
        }

        // Skips the request once the fragment is no longer attached to an activity.
        if(getActivity() == null) return;
        PostRequest postRequest = OkGo.<List<ClassNewsInfo>>post().tag(getTagName()).upJson(jsonObject);
        postRequest.execute(new MyCallback<List<ClassNewsInfo>>(this) {
            @Override
            public void onSuccess(List<ClassNewsInfo> classNewsInfos, Call call, Response response) {
                try {
                    // isRefresh is captured from the call, so each response updates the state for
                    // the kind of request that produced it.
                    if (isRefresh) {
                        curPage = 1;
                        refreshSuccess(classNewsInfos);
                    }else {
                        curPage ++;
                        loadMoreSuccess(classNewsInfos);
                    }
                }catch (Exception e){
                    LogUtil.e("ClassNewsPresenter.java", "onSuccess(行数：87)-->>[classNewsInfos, call, response]"  +  e);
                }
            }

            @Override
            public void onPageResult(ResultModle.PageResult pageResult) {
                // Runs the base handling first, then records the server's total page count for the
                // curPage >= maxPage check in getData; this also happens for load-more responses.
                super.onPageResult(pageResult);
                //刷新后解析分页参数
                maxPage = pageResult.getTotalPage();
            }

            @Override
            public void onMyError(int code, String errorMsg) {
                try {
                    if (isRefresh) {
                        // Errors go to the failure handler of the matching operation, with the
                        // code and message in the text.
                        refreshFaild("错误代码："+code+","+errorMsg);
                    }else {
                        loadMoreFaild("错误代码："+code+","+errorMsg);
                    }
                }catch (Exception e){
                    LogUtil.e("ClassNewsPresenter.java", "onSuccess(行数：87)-->>[classNewsInfos, call, response]"  +  e);
                }
            }
        });
    }

    //获取当前班级的id
    public void getClassId(BabyInfo babyInfo){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_GRADE_BY_CHILDID");
            jsonObject.put("childId", babyInfo.getId());
        }catch (Exception e){
            LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]" + e);
        }

        if(getActivity() == null) return;
        PostRequest postRequest = OkGo.<String>post().tag(getTagName()).upJson(jsonObject);
        postRequest.execute(new MyCallback<String>(this) {
            @Override
            public void onSuccess(String classId, Call call, Response response) {
                // The class id response goes straight into the school lookup; no error handler is
                // overridden here, so failures are left to MyCallback.
                getSchoolId(classId);
            }
        });

    }

    /**
     * Second step of the startup chain: looks up the class record by id, keeps its school id and
     * then does the first refresh; on error it only shows a toast.
     */
    public void getSchoolId(String classId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_GRADE_BY_ID");
            jsonObject.put("gradeId", classId);
        }catch (Exception e){
            LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
        }

        if(getActivity() == null) return;
        PostRequest postRequest = OkGo.<ClassInfo>post().tag(getTagName()).upJson(jsonObject);
        postRequest.execute(new MyCallback<ClassInfo>(this) {
            @Override
            public void onSuccess(ClassInfo classInfo, Call call, Response response) {
                // Concatenating with an empty string turns the school id into the String that
                // getData sends.
                schoolId = "" + classInfo.getSchoolId();
                getData(true);
            }

            @Override
            public void onMyError(int code, String errorMsg) {
                showShortToast("错误代码："+code+","+errorMsg);
            }
        });
    }

    //删除校园圈动态
    public void deleteClick(final ClassNewsInfo classNewsInfo, final int position){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "DELETE_SCHOOL_GROUP");
            jsonObject.put("id", classNewsInfo.getId());
        }catch (Exception e){
            LogUtil.e("SchoolNewsPresenter.java", "deleteClick(行数：233)-->>[classNewsInfo, position]" + e);
        }

        if(getActivity() == null) return;
        // The progress dialog opens only after the attachment check, so a detached fragment never
        // shows one.
        showProgress("删除中");
        PostRequest postRequest = OkGo.<String>post().tag(getTagName()).upJson(jsonObject);
        postRequest.execute(new MyCallback<String>(this) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The row is removed before the progress dialog closes; position is the one
                // captured when the delete button was pressed.
                deleteSuccess(user, classNewsInfo, position);
                stopProgress();
            }
        });
    }


    @Override
    public void refreshSuccess(List<ClassNewsInfo> classNewsInfoList) {
        try {
            // Ends the pull-to-refresh state before the new data replaces the whole list.
            fRefreshManager.refreshComplete();
            adapter.setNewData(classNewsInfoList);
            //刷新后回到顶部
            frefreshLayout.getRecyclerview().scrollToPosition(0);
        }catch (Exception e){
            LogUtil.e("ClassNewsFragment.java", "refreshSuccess(行数：68)-->>[classNewsInfoList]" + e);
        }
    }

    @Override
    public void loadMoreSuccess(List<ClassNewsInfo> classNewsInfoList) {
        try {
            // An empty or null page means the end, so the end footer is shown and nothing is
            // appended; getData also calls this with null on the last page.
            if (MyCommonUtil.isEmpty(classNewsInfoList)) {
                adapter.showLoadMoreEnd();
                return;
            }
            adapter.addData(classNewsInfoList);
            // Resets the footer so another load-more can be triggered.
            adapter.showLoadMoreNone();
        }catch (Exception e){
            LogUtil.e("ClassNewsFragment.java", "loadMoreSuccess(行数：78)-->>[classNewsInfoList]" + e);
        }
    }

    @Override
    public void pointSuccess(User user, ClassNewsInfo classNewsInfo, int position) {
        try {
            // Toggles the liked flag first, so isPoint below gives the new state: false means the
            // like was withdrawn, true means it was added.
            classNewsInfo.setPoint(!classNewsInfo.isPoint());
            // Updates the visible row in place instead of rebinding it;
            // findViewHolderForAdapterPosition returns null when that row is not laid out, and the
            // resulting exception is caught below and only logged.
            ClassNewsAdapter.ClassNewsHolder classNewsHolder = (ClassNewsAdapter.ClassNewsHolder) frefreshLayout.getRecyclerview().findViewHolderForAdapterPosition(position);

            if (!classNewsInfo.isPoint()) {
                classNewsHolder.pointBtn.setImageResource(R.mipmap.ic_point_white);
                classNewsHolder.pointLabel.setImageResource(R.mipmap.ic_point_white);

                List<ClassNewsInfo.PointInfo> points = classNewsInfo.getPoints();
                for(int i=0; i<points.size(); i++){
                    // Removes only the first like whose user id, as a string, matches the current
                    // user's id ignoring case.
                    if(user.getId().equalsIgnoreCase(""+points.get(i).getUserId())){
                        points.remove(i);
                        break;
                    }
                }
                classNewsInfo.setPoints(points);
                //取消点赞
                if(MyCommonUtil.isEmpty(points)){
                    classNewsHolder.pointLabel.setImageResource(R.mipmap.ic_point_white);
                    classNewsHolder.pointPersonTv.setText("");
                    classNewsHolder.pointPersonLayout.setVisibility(View.GONE);
                }else {
                    classNewsHolder.pointPersonLayout.setVisibility(View.VISIBLE);
                    classNewsHolder.pointLabel.setImageResource(R.mipmap.ic_point_yellow);
                    String temp;
                    // Joins the non-empty user names with commas and drops the trailing comma,
                    // e.g. names A, empty, B give "A,B"; if every name is empty the anonymous
                    // label is shown instead.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (ClassNewsInfo.PointInfo pointInfo: points){
                        if(MyCommonUtil.isEmpty(pointInfo.getUserName())) continue;
                        stringBuffer.append(pointInfo.getUserName() + ",");
                    }
                    if (stringBuffer.length() > 0) {
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }
                    temp = stringBuffer.toString();
                    classNewsHolder.pointPersonTv.setText(MyCommonUtil.isEmpty(temp) ? "匿名" : temp);
                }
                // The count uses the list size, so likes without a name still count.
                classNewsHolder.pointNumberTv.setText("点赞数：" + points.size());
            } else {
                classNewsHolder.pointBtn.setImageResource(R.mipmap.ic_point_yellow);
                classNewsHolder.pointLabel.setImageResource(R.mipmap.ic_point_yellow);

                // Starts a new list when the post has no likes yet.
                List<ClassNewsInfo.PointInfo> points = MyCommonUtil.isEmpty(classNewsInfo.getPoints()) ? new ArrayList<ClassNewsInfo.PointInfo>() : classNewsInfo.getPoints();
                // The user's id must parse as an int, and a NumberFormatException ends in the
                // catch block; the teacher name is used as the display name.
                ClassNewsInfo.PointInfo pointInfo = new ClassNewsInfo().new PointInfo(Integer.parseInt(user.getId()), user.getTeacherName());
                points.add(pointInfo);
                classNewsInfo.setPoints(points);

                StringBuffer stringBuffer = new StringBuffer();
                for (ClassNewsInfo.PointInfo pointInfos: points){
                    if(MyCommonUtil.isEmpty(pointInfos.getUserName())) continue;
                    stringBuffer.append(pointInfos.getUserName() + ",");
                }
                if (stringBuffer.length() > 0) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
                String temp = stringBuffer.toString();
                classNewsHolder.pointPersonTv.setText(MyCommonUtil.isEmpty(temp) ? "匿名" : temp);
                classNewsHolder.pointPersonLayout.setVisibility(View.VISIBLE);
                // Same count rule as above, now including the like just added.
                classNewsHolder.pointNumberTv.setText("点赞数：" + points.size());
            }
        }catch (Exception e){
            LogUtil.e("ClassNewsFragment.java", "pointSuccess(行数：178)-->>[user, classNewsInfo, position]" + e);
        }
    }

    /**
     * Removes the row at the position captured when delete was pressed; the user and post
     * arguments are not read.
     */
    @Override
    public void deleteSuccess(User user, ClassNewsInfo classNewsInfo, int position) {
        //删除后移除列表并刷新
        adapter.remove(position);
    }

    @Override
    public void commentSuccess(String userName, String comment, ClassNewsInfo classNewsInfo, int position) {
        try {
            ClassNewsAdapter.ClassNewsHolder classNewsHolder = (ClassNewsAdapter.ClassNewsHolder) frefreshLayout.getRecyclerview().findViewHolderForAdapterPosition(position);

            classNewsHolder.commentList.setVisibility(View.VISIBLE);
            // The third argument is empty for a plain comment, while replySuccess passes the name
            // of the comment being replied to.
            classNewsHolder.commentAdapter.addData(new ClassNewsInfo().new CommentInfo(userName, comment, ""));
        }catch (Exception e){
            LogUtil.e("ClassNewsFragment.java", "commentSuccess(行数：184)-->>[userName, comment, classNewsInfo, position]" + e);
        }
    }

    @Override
    public void replySuccess(String userName, String reply, ClassNewsInfo classNewsInfo, ClassNewsInfo.CommentInfo commentInfo, int parentPosition, int curPosition) {
        try {
            // The reply is appended to the comment list of the post row at parentPosition.
            ClassNewsAdapter.ClassNewsHolder classNewsHolder = (ClassNewsAdapter.ClassNewsHolder) frefreshLayout.getRecyclerview().findViewHolderForAdapterPosition(parentPosition);

            classNewsHolder.commentList.setVisibility(View.VISIBLE);
            classNewsHolder.commentAdapter.addData(new ClassNewsInfo().new CommentInfo(userName, reply, commentInfo.getUserName()));
        }catch (Exception e){
            LogUtil.e("ClassNewsFragment.java", "replySuccess(行数：190)-->>[userName, reply, classNewsInfo, commentInfo, parentPosition, curPosition]" + e);
        }
    }

    @Override
    public void refreshFaild(String error) {
        try {
            showSnackBar(error);
            // Replaces the rows with the empty view and stops the indicator on the layout itself
            // rather than through fRefreshManager.
            frefreshLayout.showEmptyView();
            frefreshLayout.refreshComplete();
        }catch (Exception e){
            LogUtil.e("ClassNewsFragment.java", "refreshFaild(行数：99)-->>[error]" + e);
        }
    }

    @Override
    public void loadMoreFaild(String error) {
        try {
            showShortToast(error);
            // Swaps the loading footer for the failure footer; curPage is unchanged, so a retry
            // requests the same page.
            adapter.showLoadMoreFaild();
        }catch (Exception e){
            LogUtil.e("ClassNewsFragment.java", "loadMoreFaild(行数：109)-->>[error]" + e);
        }
    }

    @Override
    public void showImage(String url) {

    }
}
