/*
 * Pages through a user's mailbox messages of one type and marks or deletes single messages for a
 * list view. initData checks the stored user and loads the first page. getData then either
 * refreshes from page 1 or fetches the next page, and it stops at the page count the server last
 * reported. read and delete each send one request, then tell the view which item changed, by
 * object and position. All requests use the user that initData loads.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.api.ResultModle;
import com.example.feng.mybabyonline.bean.MessageInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.MessageContract;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class MessagePresenter implements MessageContract.Presenter {
    private MessageContract.View viewUI;
    /**
     * Chosen by the caller. It is sent as "type" when listing and as "state" when deleting.
     */
    private int type;
    /**
     * Set only by initData. getData, read and delete all read its id, so initData must run first.
     */
    private User user;
    /**
     * Last page shown successfully. A refresh resets it to 1, and each successful load-more adds
     * 1.
     */
    private int curPage = 1;
    /**
     * Starts at 10 until the server reports a total page count through onPageResult.
     */
    private int maxPage = 10;
    private PreferencesUtil preferencesUtil;

    public MessagePresenter(int type, MessageContract.View viewUI) {
        this.type = type;
        this.viewUI = viewUI;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            // Without a logged-in user, a timeout toast is shown and no page is requested.
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                viewUI.showShortToast("登录超时");
                return;
            }
            getData(true);
        } catch (Exception e) {
            LogUtil.e("MessagePresenter.java", "initData(行数：37)-->>[]" + e);
        }
    }

    @Override
    public void getData(final boolean isRefresh) {
        // Stops paging without a request once the last reported page is reached. For example, with
        // 3 total pages, after pages 1, 2 and 3 curPage is 3 and 3 >= 3, so the view gets
        // loadMoreSuccess(null).
        if (!isRefresh && curPage >= maxPage) {
            viewUI.loadMoreSuccess(null);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject page = new JSONObject();
        try {
            page.put("orderBy", "createTime");
            page.put("order", "desc");
            page.put("pageSize", "20");
            // A refresh asks for page 1, and a load-more asks for curPage + 1. curPage changes
            // only after success, so a failed load-more can be retried for the same page.
            page.put("pageNo", !isRefresh ? curPage + 1 : 1);
            jsonObject.put("requestCode", "GET_ALL_MAILBOX");
            // The page settings are sent as a JSON string nested inside the body, not as an
            // object.
            jsonObject.put("page", page.toString());
            jsonObject.put("type", type);
            jsonObject.put("userType", 0);
            jsonObject.put("userId", user.getId() + "");
        } catch (Exception e) {
            LogUtil.e("VideoGroundPresenter.java", "getData(行数：63)-->>[isRefresh]" + e);
        }
        ((PostRequest) OkGo.post().upJson(jsonObject))
                .execute(new MyCallback<List<MessageInfo>>(viewUI) {
                    @Override
                    public void onSuccess(List<MessageInfo> messageInfos, Call call, Response response) {
                        try {
                            if (viewUI != null) {
                                if (isRefresh) {
                                    // The counter moves only on success: a refresh sets it back to
                                    // 1, and a load-more advances it by one.
                                    curPage = 1;
                                    viewUI.refreshSuccess(messageInfos);
                                } else {
                                    curPage++;
                                    viewUI.loadMoreSuccess(messageInfos);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e("MessagePresenter.java", "onSuccess(行数：87)-->>[messageInfos, call, response]" + e);
                        }
                    }

                    @Override
                    public void onPageResult(ResultModle.PageResult pageR) {
                        super.onPageResult(pageR);
                        // Updates the limit that the check at the top of getData uses for later
                        // load-more calls.
                        maxPage = pageR.getTotalPage();
                    }

                    @Override
                    public void onMyError(int code, String errorMsg) {
                        try {
                            if (viewUI != null) {
                                // Errors go to the refresh or load-more path depending on the
                                // request, with the code and message combined into one string.
                                if (isRefresh) {
                                    viewUI.refreshFaild("错误代码：" + code + "," + errorMsg);
                                } else {
                                    viewUI.loadMoreFaild("错误代码：" + code + "," + errorMsg);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e("MessagePresenter.java", "onMyError(行数：109)-->>[code, errorMsg]" + e);
                        }
                    }
                });
    }

    @Override
    public void read(final MessageInfo messageInfo, final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "READ_MAILBOX");
            jsonObject.put("mailboxId", messageInfo.getId() );
            jsonObject.put("type", 0);
            jsonObject.put("userId", user.getId() + "");
        } catch (Exception e) {
            LogUtil.e("MessagePresenter.java", "delete(行数：131)-->>[messageInfo, position]" + e);
        }

        ((PostRequest) OkGo.post().upJson(jsonObject))
                .execute(new MyCallback<String>(viewUI) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (viewUI != null) {
                            // The view gets the same object and position that were passed in, so
                            // it can update that row.
                            viewUI.readSuccess(messageInfo, position);
                        }
                    }
                });
    }

    @Override
    public void delete(final MessageInfo messageInfo, final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "DELETE_MAILBOX");
            jsonObject.put("mailboxId", messageInfo.getId() );
            jsonObject.put("type", 0);
            jsonObject.put("state", type);
            jsonObject.put("userId", user.getId() + "");
        } catch (Exception e) {
            LogUtil.e("MessagePresenter.java", "delete(行数：131)-->>[messageInfo, position]" + e);
        }
        // Unlike read, delete shows a progress message first. This callback itself never stops it.
        viewUI.showProgress("正在删除");
        ((PostRequest) OkGo.post().upJson(jsonObject))
                .execute(new MyCallback<String>(viewUI) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (viewUI != null) {
                            viewUI.deleteSuccess(messageInfo, position);
                        }
                    }
                });
    }
}
