/*
 * Pages the child album list for the album-list screen. getData(true) reloads page 1, and
 * getData(false) requests page curPage+1. The success callback moves curPage forward, and
 * onPageResult takes maxPage from the server's page info. Each page is requested by createTime
 * descending, 15 per page. loadItemAlbum either opens the add-album screen or posts the chosen
 * album on RxBus and closes the list.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.api.ResultModle;
import com.example.feng.mybabyonline.bean.AlbumInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.AlbumListContract;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.album.AddAlbumActivity;
import com.example.feng.mybabyonline.ui.album.AlbumListActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class AlbumListPresenter implements AlbumListContract.Presenter{
    private AlbumListActivity activity;
    private User user;
    /**
     * Last page loaded; set back to 1 by every successful refresh.
     */
    private int curPage = 1;
    /**
     * Starts at 10 and is replaced by the server's total page count once a page result arrives.
     */
    private int maxPage=10;

    private PreferencesUtil preferencesUtil;

    public AlbumListPresenter(AlbumListActivity activity){
        this.activity = activity;
        preferencesUtil=new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData() {
        try {
            user = PreferencesUtil.getUser();
            if(null==user|| MyCommonUtil.isEmpty(user.getId())){
                // Unlike the other screens, this one stays open after an expired-login toast and
                // loads nothing.
                activity.showShortToast(R.string.error_login_out_time);
                return;
            }
            getData(true);
        } catch (Exception e) {
            LogUtil.e("AlbumListPresenter.java", "initData(行数：36)-->>[]"+e);
        }
    }

    @Override
    public void getData(final boolean isRefresh) {
        // Load-more stops once curPage reaches maxPage. For example, with maxPage 3 and pages 1 to
        // 3 loaded, curPage is 3, so loadMoreSuccess(null) reports that no data is left and no
        // request is sent. Refreshes are never blocked here.
        if (!isRefresh&&curPage>=maxPage) {
            if(null!=activity)
                activity.loadMoreSuccess(null);
            return;
        }
        if(NetUtil.isConnected(activity)){
            JSONObject page = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            try {
                page.put("orderBy", "createTime");
                page.put("order", "desc");
                page.put("pageSize","15");
                // Refresh asks for page 1; load-more asks for the next page, e.g. curPage 2 gives
                // pageNo 3.
                page.put("pageNo",isRefresh?1:1+curPage);
                jsonObject.put("requestCode", "GET_CHILD_ALBUMS_LIST");
                // The paging object is nested as a string, like the "object" payloads elsewhere.
                jsonObject.put("page",page.toString());
            } catch (Exception e) {
                LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]"+e);
            }
            // The login check runs after the JSON is built. Its failure goes to the refresh or
            // load-more callback, matching the kind of request.
            if(null==user||MyCommonUtil.isEmpty(user.getId())){
                if(null!=activity){
                    if(isRefresh)
                        activity.refreshFaild(activity.getString(R.string.error_login_out_time));
                    else activity.loadMoreFaild(activity.getString(R.string.error_login_out_time));
                }
                return;
            }
            if(null==activity) return;
            ((PostRequest) OkGo.post().tag(activity.getTagName()).upJson(jsonObject))
                    .execute(new MyCallback<List<AlbumInfo>>(activity) {
                        @Override
                        public void onSuccess(List<AlbumInfo> albumInfos, Call call, Response response) {
                            if(null!=activity){
                                if (isRefresh) {
                                    // curPage changes only on success, so a failed load-more
                                    // retries the same page next time.
                                    curPage = 1;
                                    activity.refreshSuccess(albumInfos);
                                } else {
                                    curPage++;
                                    activity.loadMoreSuccess(albumInfos);
                                }
                            }
                        }

                        @Override
                        public void onPageResult(ResultModle.PageResult pr) {
                            super.onPageResult(pr);
                            // Keeps the total page count that the early-exit check at the top of
                            // getData compares against.
                            maxPage=pr.getTotalPage();
                        }

                        @Override
                        public void onMyError(int code, String errorMsg) {
                            try {
                                if(null!=activity){
                                    if(isRefresh)
                                        activity.refreshFaild("错误代码："+code+","+errorMsg);
                                    else activity.loadMoreFaild("错误代码："+code+","+errorMsg);
                                }
                            } catch (Exception e) {
                                // Exceptions thrown while the activity reports the error are only
                                // logged.
                                LogUtil.e("RecordPresenter.java", "onMyError(行数：131)-->>[code, errorMsg]"+e);
                            }
                        }
                    });
        }else if(isRefresh){
            if(null==activity) return;
            activity.refreshFaild(activity.getString(R.string.error_net));
        }else{
            if(null==activity) return;
            activity.loadMoreFaild(activity.getString(R.string.error_net));
        }
    }

    @Override
    public void loadItemAlbum(AlbumInfo albumInfo,  int position) {
        // A negative position opens the add-album screen instead of selecting. Otherwise the album
        // is posted on RxBus code 18 and the list closes.
        if(position<0){
            activity.openActivity(AddAlbumActivity.class);
        }else{
            RxBus.getDefault().postWithCode(18,albumInfo);
            activity.finishActivity();
        }
    }


}
