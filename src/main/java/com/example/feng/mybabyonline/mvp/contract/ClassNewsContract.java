/*
 * Pairs the class news view with a presenter that pages news, finds the child's class, and likes,
 * deletes, comments on or replies under an item. Each action takes the item and its row, and its
 * success callback returns them; pointSuccess and deleteSuccess also carry a User.
 */
package com.example.feng.mybabyonline.mvp.contract;

import com.example.feng.mybabyonline.app.BasePresenter;
import com.example.feng.mybabyonline.app.BaseView;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ClassNewsInfo;
import com.example.feng.mybabyonline.bean.User;

import java.util.List;

/**
 * 班级动态（ClassNewsFragment，园所动态 SchoolNewsFragment 也用它的 View）与其 Presenter。
 */
public interface ClassNewsContract {
    interface View extends BaseView {
        void refreshSuccess(List<ClassNewsInfo> classNewsInfoList);

        void loadMoreSuccess(List<ClassNewsInfo> classNewsInfoList);

        //点赞或取消点赞成功
        void pointSuccess(User user, ClassNewsInfo classNewsInfo, int position);

        void deleteSuccess(User user, ClassNewsInfo classNewsInfo, int position);

        void commentSuccess(String userName, String comment, ClassNewsInfo classNewsInfo, int position);

        /**
         * The only callback with two positions, parentPosition and curPosition, given together
         * with both the news item and the comment being replied to.
         */
        void replySuccess(String userName, String reply, ClassNewsInfo classNewsInfo,
                          ClassNewsInfo.CommentInfo commentInfo, int parentPosition, int curPosition);

        void showImage(String url);

        void refreshFaild(String error);

        void loadMoreFaild(String error);
    }

    interface Presenter extends BasePresenter {
        //isRefresh：true 取第一页，false 取下一页
        void getData(boolean isRefresh);

        //查询孩子所在班级的id，之后刷新列表
        void getClassId(BabyInfo babyInfo);

        void pointClick(ClassNewsInfo classNewsInfo, int position);

        void deleteClick(ClassNewsInfo classNewsInfo, int position);

        void commentClick(String comment, ClassNewsInfo classNewsInfo, int position);

        /**
         * Mirrors replySuccess but passes only the reply text, with no user name; the name comes
         * back in the callback.
         */
        void replyClick(String reply, ClassNewsInfo classNewsInfo, ClassNewsInfo.CommentInfo commentInfo,
                        int parentPosition, int curPosition);
    }
}
