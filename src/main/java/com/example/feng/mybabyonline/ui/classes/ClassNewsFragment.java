/*
 * Shows the class news feed in an FRefreshLayout and acts as the view side of ClassNewsContract.
 * ClassNewsPresenter handles loading, likes, deletes, comments and replies, and calls back into
 * the success and failure methods here, which update ClassNewsAdapter or the on-screen row
 * holders. setupInjector builds a DaggerClassNewsComponent from a ClassNewsModule that holds this
 * fragment and frefreshLayout, and that component fills adapter, presenter and fRefreshManager,
 * which initData and every callback depend on. initData wires the adapter's row callbacks and an
 * RxBus subscription that reloads the feed. Comment and reply text is typed into a bottom
 * PopupWindow built by showEdit.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import cn.nekocode.rxlifecycle.compact.RxLifecycleCompact;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.ClassNewsInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.component.DaggerClassNewsComponent;
import com.example.feng.mybabyonline.mvp.contract.ClassNewsContract;
import com.example.feng.mybabyonline.mvp.module.ClassNewsModule;
import com.example.feng.mybabyonline.mvp.presenter.ClassNewsPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassNewsAdapter;
import com.example.feng.mybabyonline.support.other.OnDialogSelectListener;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.ShowDialogUtil;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClassNewsFragment extends BaseFragment implements ClassNewsContract.View {

    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;

    /**
     * adapter, presenter and fRefreshManager stay null until setupInjector runs the component's
     * inject call.
     */
    @Inject
    ClassNewsAdapter adapter;
    @Inject
    ClassNewsPresenter presenter;
    @Inject
    FRefreshManager fRefreshManager;

    private PreferencesUtil preferencesUtil;//本地存储
    /**
     * Read from PreferencesUtil in initData; onReplyClick compares its id with a comment's author
     * id.
     */
    private User user;

    @Override
    protected int initView() {
        return R.layout.fragment_class_news;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Every step sits in one try block, so an exception, for example from presenter.initData,
        // is only logged and skips the RxBus subscription, the adapter listeners and the scroll
        // that follow it.
        try {
            preferencesUtil = new PreferencesUtil(Fapp.application);
            user = PreferencesUtil.getUser();
            presenter.initData();
            //接受订阅
            RxBus.getDefault().toObservableWithCode(10, String.class).compose(RxLifecycleCompact.bind(this).<String>withObservable()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    // String events posted with code 10 trigger presenter.getData(true), and the
                    // string's content is ignored. The RxLifecycleCompact binding ties the
                    // subscription to this fragment's lifecycle.
                    presenter.getData(true);
                }
            });
            adapter.setOnItemClick(new ClassNewsAdapter.OnItemClick() {
                @Override
                public void onItemClick(ClassNewsInfo data, int position) {

                }

                @Override
                public void onCommentClick(ClassNewsInfo data, int position) {
                    // Comment mode passes no target comment and -1 as the child position, so the
                    // send button routes the text to presenter.commentClick with this row's
                    // position.
                    showEdit(true, data, position, null, -1);
                }

                @Override
                public void onReplyClick(ClassNewsInfo data, ClassNewsInfo.CommentInfo commentInfo, int parentPosition, int curPosition) {
                    // Replies are offered only for comments with a non-negative id written by
                    // someone else. The author id is turned into a string and compared with
                    // user.getId() ignoring case, so a user's own comment opens no editor.
                    if(commentInfo.getId() >= 0 && !user.getId().equalsIgnoreCase(commentInfo.getUserId() + "")){
                        //回复评论
                        showEdit(false, data, parentPosition, commentInfo, curPosition);
                    }
                }

                @Override
                public void onPointClick(ClassNewsInfo data, int position) {
                    presenter.pointClick(data, position);
                }

                @Override
                public void onDeleteClick(final ClassNewsInfo data, final int position) {
                    // Deletion waits for the dialog's submit action; dismissing the dialog does
                    // nothing.
                    new ShowDialogUtil(getActivity()).showDialog("您确定要删除？", new OnDialogSelectListener.OnDissmissListener() {
                        @Override
                        public void onDissmissListener() {

                        }
                    }, new OnDialogSelectListener.OnSubmitListener() {
                        @Override
                        public void onSubmitListener() {
                            presenter.deleteClick(data, position);
                        }
                    });

                }

                @Override
                public void onHeadClick(ClassNewsInfo classNewsInfo, int parentPosition) {
                    if(classNewsInfo.getType() != 1){
                        String id = classNewsInfo.getUserId() + "";
                    }
                }
            });
            frefreshLayout.getRecyclerview().scrollTo(0,0);
        }catch(Exception e){
            LogUtil.e("ClassNewsFragment.java","initData(行数：81)-->>[]"+e);
        }
    }

    /**
     * Holds the popup most recently opened by showEdit; each call replaces it with a new window,
     * and the send button dismisses through this field.
     */
    private PopupWindow editWindow;//文本编辑框

    /**
     * @param isComment       是否评论
     */
    private void showEdit(final boolean isComment, final ClassNewsInfo classNewsInfo, final int parentPosition, final ClassNewsInfo.CommentInfo commentInfo, final int curPosition) {
        View editView = LayoutInflater.from(getContext()).inflate(R.layout.view_replay_input, null);
        final EditText replyEdit = (EditText) editView.findViewById(R.id.reply_edit);
        TextView sendBtn = (TextView) editView.findViewById(R.id.send_btn);
        // Full screen width and content height; focusable so the EditText inside can take keyboard
        // input, with outside touches allowed and SOFT_INPUT_ADJUST_RESIZE set for when the
        // keyboard shows.
        editWindow = new PopupWindow(editView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editWindow.setOutsideTouchable(true);
        editWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.LTGRAY);
        editWindow.setBackgroundDrawable(dw);
        editWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        replyEdit.setFocusable(true);
        replyEdit.requestFocus();
        // toggleSoftInput flips the keyboard's state rather than forcing it open, so it opens here
        // only if it was hidden; the send handler toggles it again to close it.
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        editWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal, including one from an outside touch, hides the keyboard through
                // hideKeyboard(root).
                hideKeyboard(root);
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input sends nothing, but the keyboard toggle and dismissal below still
                // run, so pressing send on empty text just closes the popup.
                if (!MyCommonUtil.isEmpty(replyEdit)) {
                    if (isComment) { //评论
                        presenter.commentClick(MyCommonUtil.getTextString(replyEdit), classNewsInfo, parentPosition);
                    } else { //回复
                        // Reply mode also hands over the replied-to comment and its index inside
                        // the row.
                        presenter.replyClick(MyCommonUtil.getTextString(replyEdit), classNewsInfo, commentInfo, parentPosition, curPosition);
                    }

                }
                if (imm.isActive()) {
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }
                if (editWindow != null) {
                    editWindow.dismiss();
                }
            }
        });
    }

    @Override
    protected void setupInjector() {
        //绑定依赖注入
        DaggerClassNewsComponent.builder().classNewsModule(new ClassNewsModule(this, frefreshLayout)).build().inject(this);
    }

    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }

    @Override
    public void refreshSuccess(List<ClassNewsInfo> classNewsInfoList) {
        try{
            // Ends the refresh indicator through fRefreshManager, replaces the whole list with the
            // new page and jumps back to the first row.
            fRefreshManager.refreshComplete();
            adapter.setNewData(classNewsInfoList);
            frefreshLayout.getRecyclerview().scrollToPosition(0);
        }catch(Exception e){
            LogUtil.e("ClassNewsFragment.java","refreshSuccess(行数：68)-->>[classNewsInfoList]"+e);
        }
    }

    @Override
    public void loadMoreSuccess(List<ClassNewsInfo> classNewsInfoList) {
        try{
            // An empty page means nothing is left, so the footer shows its end state and no data
            // is added; otherwise the page is appended and the footer is reset.
            if (MyCommonUtil.isEmpty(classNewsInfoList)) {
                adapter.showLoadMoreEnd();
                return;
            }
            adapter.addData(classNewsInfoList);
            adapter.showLoadMoreNone();
        }catch(Exception e){
            LogUtil.e("ClassNewsFragment.java","loadMoreSuccess(行数：78)-->>[classNewsInfoList]"+e);
        }
    }

    @Override
    public void pointSuccess(User user, ClassNewsInfo classNewsInfo, int position) {
        try{
            // The like flag is flipped first because updatePoints chooses between adding and
            // removing from the new value: a row that was liked becomes unliked and loses the
            // user's first matching entry.
            classNewsInfo.setPoint(!classNewsInfo.isPoint());
            updatePoints(user, classNewsInfo);
            // If the row is not laid out, the holder is null; then only the item data is updated
            // and the row is rebound later.
            ClassNewsAdapter.ClassNewsHolder classNewsHolder = (ClassNewsAdapter.ClassNewsHolder) frefreshLayout.getRecyclerview().findViewHolderForAdapterPosition(position);
            if (classNewsHolder == null) {
                adapter.notifyItemChanged(position);
                return;
            }
            String temp;
            // Unliked: both icons go white, and the liker strip is hidden when no likes remain;
            // otherwise it stays visible with a yellow label.
            if (!classNewsInfo.isPoint()) { //未点赞
                classNewsHolder.pointBtn.setImageResource(R.mipmap.ic_point_white);
                classNewsHolder.pointLabel.setImageResource(R.mipmap.ic_point_white);
                List<ClassNewsInfo.PointInfo> points = classNewsInfo.getPoints();
                if (MyCommonUtil.isEmpty(points)) { //如果点赞列表为空
                    classNewsHolder.pointLabel.setImageResource(R.mipmap.ic_point_white);
                    classNewsHolder.pointPersonTv.setText("");
                    classNewsHolder.pointPersonLayout.setVisibility(View.GONE);
                } else {
                    classNewsHolder.pointPersonLayout.setVisibility(View.VISIBLE);
                    classNewsHolder.pointLabel.setImageResource(R.mipmap.ic_point_yellow);
                    // Joins the non-empty user names with commas and drops the last comma, so
                    // names A, empty and B give A,B. If every name is empty the text shows 匿名, yet
                    // the count below still uses points.size(), which is 3 in that example.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (ClassNewsInfo.PointInfo pointInfo : points) {
                        if (MyCommonUtil.isEmpty(pointInfo.getUserName())) {
                            continue;
                        }
                        stringBuffer.append(pointInfo.getUserName() + ",");
                    }
                    if (stringBuffer.length() > 0) {
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }
                    temp = stringBuffer.toString(); //收拾收拾给我显示了呀
                    classNewsHolder.pointPersonTv.setText(MyCommonUtil.isEmpty(temp) ? "匿名" : temp);
                }
                classNewsHolder.pointNumberTv.setText("点赞数：" + points.size());
            } else { //已点赞
                // Liked: both icons go yellow and the liker strip is always shown, since
                // updatePoints has just added the current user's entry.
                classNewsHolder.pointBtn.setImageResource(R.mipmap.ic_point_yellow);
                classNewsHolder.pointLabel.setImageResource(R.mipmap.ic_point_yellow);
                List<ClassNewsInfo.PointInfo> points = classNewsInfo.getPoints();
                StringBuffer stringBuffer = new StringBuffer();
                for (ClassNewsInfo.PointInfo point : points) {
                    if (MyCommonUtil.isEmpty(point.getUserName())) {
                        continue;
                    }
                    stringBuffer.append(point.getUserName() + ",");
                }
                if (stringBuffer.length() > 0) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
                temp = stringBuffer.toString(); //收拾收拾给我显示了呀
                classNewsHolder.pointPersonTv.setText(MyCommonUtil.isEmpty(temp) ? "匿名" : temp);
                classNewsHolder.pointPersonLayout.setVisibility(View.VISIBLE);
                classNewsHolder.pointNumberTv.setText("点赞数：" + points.size());
            }
        }catch(Exception e){
            LogUtil.e("ClassNewsFragment.java","pointSuccess(行数：178)-->>[user, classNewsInfo, position]"+e);
        }
    }

    /**
     * Updates the item's likes to match its flipped flag: a removed like takes out the first entry
     * whose userId matches the user's id as a string, ignoring case; an added like appends the user,
     * starting a new list when there is none. user.getId() must parse as an int, or
     * NumberFormatException is thrown (pointSuccess catches and logs it).
     */
    private void updatePoints(User user, ClassNewsInfo classNewsInfo) {
        List<ClassNewsInfo.PointInfo> points = classNewsInfo.getPoints();
        if (!classNewsInfo.isPoint()) {
            for (int i = 0; i < points.size(); i++) { //查询当前用户是否在点赞列表中，将其删除
                if (user.getId().equalsIgnoreCase(points.get(i).getUserId() + "")) {
                    points.remove(i);
                    break;
                }
            }
        } else {
            if (MyCommonUtil.isEmpty(points)) {
                points = new ArrayList<>();
            }
            points.add(new ClassNewsInfo().new PointInfo(Integer.parseInt(user.getId()), user.getUserName()));
        }
        // Writes the list back, which is needed when a new list replaced an empty one.
        classNewsInfo.setPoints(points);
    }

    @Override
    public void deleteSuccess(User user, ClassNewsInfo classNewsInfo, int position) {
        try{
            showShortToast("删除成功");
            // Removes the row at the position captured when delete was tapped; user and
            // classNewsInfo are not used here.
            adapter.remove(position);
        }catch(Exception e){
            LogUtil.e("ClassNewsFragment.java","deleteSuccess(行数：292)-->>[user, classNewsInfo, position]"+e);
        }
    }

    @Override
    public void commentSuccess(String userName, String comment, ClassNewsInfo classNewsInfo, int position) {
        try{
            // Only the on-screen row is touched: the new comment goes straight into the holder's
            // commentAdapter with an empty third argument. If the row has no holder,
            // classNewsHolder is null, and the resulting NullPointerException is caught and
            // logged.
            ClassNewsAdapter.ClassNewsHolder classNewsHolder = (ClassNewsAdapter.ClassNewsHolder) frefreshLayout.getRecyclerview().findViewHolderForAdapterPosition(position);
            classNewsHolder.commentList.setVisibility(View.VISIBLE);
            classNewsHolder.commentAdapter.addData(new ClassNewsInfo().new CommentInfo(userName, comment, ""));
        }catch(Exception e){
            LogUtil.e("ClassNewsFragment.java","commentSuccess(行数：184)-->>[userName, comment, classNewsInfo, position]"+e);
        }

    }

    @Override
    public void replySuccess(String userName, String reply, ClassNewsInfo classNewsInfo, ClassNewsInfo.CommentInfo commentInfo, int parentPosition, int curPosition) {
        try{
            ClassNewsAdapter.ClassNewsHolder classNewsHolder = (ClassNewsAdapter.ClassNewsHolder) frefreshLayout.getRecyclerview().findViewHolderForAdapterPosition(parentPosition);
            classNewsHolder.commentList.setVisibility(View.VISIBLE);
            // Same as commentSuccess, except that the third argument names the author of the
            // comment being answered, read from commentInfo.
            classNewsHolder.commentAdapter.addData(new ClassNewsInfo().new CommentInfo(userName, reply, commentInfo.getUserName()));
        }catch(Exception e){
            LogUtil.e("ClassNewsFragment.java","replySuccess(行数：190)-->>[userName, reply, classNewsInfo, commentInfo, parentPosition, curPosition]"+e);
        }

    }

    @Override
    public void showImage(String url) {

    }

    @Override
    public void refreshFaild(String error) {
        try{
            showSnackBar(error);
            // Stops the refresh through frefreshLayout itself, whereas refreshSuccess goes through
            // fRefreshManager.
            frefreshLayout.refreshComplete();
        }catch(Exception e){
            LogUtil.e("ClassNewsFragment.java","refreshFaild(行数：99)-->>[error]"+e);
        }
    }

    @Override
    public void loadMoreFaild(String error) {
        try{
            showShortToast(error);
            // After the toast, puts the load-more footer into its failed state.
            adapter.showLoadMoreFaild();
        }catch(Exception e){
            LogUtil.e("ClassNewsFragment.java","loadMoreFaild(行数：109)-->>[error]"+e);
        }
    }


}
