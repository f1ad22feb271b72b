/*
 * Loads a paged list of child albums for AlbumFragment by posting JSON requests through OkGo, and
 * reports each outcome back to the fragment. initData checks the stored user and starts the first
 * refresh. Later calls to getData either reload page one or fetch the next page, using curPage and
 * the server-reported maxPage to decide when to stop. Item clicks open either the add screen or
 * the album viewer. Delete and edit send their own requests and, on success, hand the item and its
 * list position back to the fragment.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import android.os.Bundle;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.api.ResultModle;
import com.example.feng.mybabyonline.bean.AlbumInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.AlbumContract;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.album.AddAlbumActivity;
import com.example.feng.mybabyonline.ui.album.AlbumFragment;
import com.example.feng.mybabyonline.ui.album.ShowAlbumActivity;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class AlbumPresenter implements AlbumContract.Presenter{

    /**
     * Number of the last page loaded: a successful refresh resets it to 1, and each successful
     * load-more raises it by one.
     */
    private int curPage = 1;
    /**
     * Total page count. It starts at 10 and is replaced by the server's total in onPageResult, so
     * load-more stops once curPage reaches it.
     */
    private int maxPage = 10;
    private AlbumFragment fragment;
    private PreferencesUtil preferencesUtil;
    private User user;

    public AlbumPresenter(AlbumFragment fragment) {
        this.fragment = fragment;
        preferencesUtil = new PreferencesUtil(Fapp.application);
    }

    @Override
    public void initData(){
        try {
            user = PreferencesUtil.getUser();
            // The user cached here is the one getData checks later. Without a stored user that has
            // an id, the first load is never requested.
            if(null == user || MyCommonUtil.isEmpty(user.getId())){
                fragment.showShortToast(R.string.error_login_out_time);
                return;
            }
            getData(true);
        }catch (Exception e){
            LogUtil.e("AlbumListPresenter.java", "initData(行数：36)-->>[]"+e);
        }
    }

    @Override
    public void getData(final boolean isRefresh) {
        // When there are no more pages, a null result goes to loadMoreSuccess and no request is
        // sent. For example, with maxPage 4 and curPage 4, page 5 is never asked for.
        if(!isRefresh && curPage >= maxPage){
            fragment.loadMoreSuccess(null);
            return;
        }
        if(NetUtil.isConnected(fragment.getActivity())){
            JSONObject json = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            try {
                json.put("orderBy", "createTime");
                json.put("order", "desc");
                json.put("pageSize", "15");
                // A refresh always asks for page 1, and load-more asks for the page after the last
                // one loaded, e.g. curPage 2 requests pageNo 3. curPage changes only in onSuccess,
                // so a failed request leaves it unchanged.
                json.put("pageNo", isRefresh ? 1 : curPage + 1);
                jsonObject.put("requestCode", "GET_CHILD_ALBUMS_LIST");
                // The paging parameters travel as a JSON string nested inside the request, not as
                // a JSON object.
                jsonObject.put("page", json.toString());
            }catch (Exception e){
                LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]"+e);
            }
            // The user comes from initData. If it was never set or has no id, the failure is
            // reported as a login timeout on the matching refresh or load-more callback, and no
            // request is sent.
            if(null == user || MyCommonUtil.isEmpty(user.getId())){
                if(null != fragment){
                    if(isRefresh){
                        fragment.refreshFaild(fragment.getString(R.string.error_login_out_time));
                    }else {
                        fragment.loadMoreFaild(fragment.getString(R.string.error_login_out_time));
                    }
                }
                return;
            }
            if(null == fragment)return;
            // The request is tagged with the fragment's tag name, which OkGo uses as the key for
            // cancelling requests by tag.
            PostRequest post = OkGo.post().tag(fragment.getTagName()).upJson(jsonObject);
            post.execute(new MyCallback<List<AlbumInfo>>(fragment) {
                @Override
                public void onSuccess(List<AlbumInfo> albumInfos, Call call, Response response) {
                    if(fragment == null)return;
                    if(isRefresh){
                        curPage = 1;
                        fragment.refreshSuccess(albumInfos);
                    }else {
                        curPage += 1;
                        fragment.loadMoreSuccess(albumInfos);
                    }
                }

                @Override
                public void onPageResult(ResultModle.PageResult pageResult) {
                    super.onPageResult(pageResult);
                    // Stores the server's total page count so the check at the top of getData can
                    // end paging.
                    maxPage = pageResult.getTotalPage();
                }

                // Failures are shown with the error code in front of the server message, and
                // isRefresh picks the refresh or load-more callback.
                @Override
                public void onMyError(int code, String errorMsg) {
                    try {
                        if(fragment == null)return;
                        if(isRefresh){
                            fragment.refreshFaild("错误代码："+code+","+errorMsg);
                        }else{
                            fragment.loadMoreFaild("错误代码："+code+","+errorMsg);
                        }
                    }catch (Exception e){
                        LogUtil.e("RecordPresenter.java", "onMyError(行数：131)-->>[code, errorMsg]"+e);
                    }
                }
            });
        }else{
            if(isRefresh){
                if(null == fragment) return;
                fragment.refreshFaild(fragment.getString(R.string.error_net));
            }else{
                if(null == fragment) return;
                fragment.loadMoreFaild(fragment.getString(R.string.error_net));
            }
        }
    }

    @Override
    public void loadItemAlbum(AlbumInfo albumInfo, int position) {
        // A negative position is treated as the add-album entry. Any other position opens
        // ShowAlbumActivity with the album passed as a Serializable under the key "albumInfo".
        if(position < 0){
            if(null == fragment) return;
            fragment.openActivity(AddAlbumActivity.class);
        }else {
            if(null == fragment) return;
            Bundle bundle = new Bundle();
            bundle.putSerializable("albumInfo", albumInfo);
            fragment.openActivity(ShowAlbumActivity.class, bundle);
        }
    }

    /**
     * Deletes one album by its id. On success it passes the same album and position back so the
     * fragment can update its list.
     */
    @Override
    public void deleteAlbum(final AlbumInfo albumInfo, final int position) {
        if(NetUtil.isConnected(fragment.getActivity())){
            if(null != fragment) fragment.showProgress("删除中");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "DELETE_CHILD_ALBUMS");
                jsonObject.put("childAlbumIds", albumInfo.getId());
            }catch (Exception e){
                LogUtil.e("JoinClassPresenter.java", "joinClass(行数：73)-->>[classInfo, schoolInfo]"+e);
            }
            if(null == fragment)return;
            PostRequest post = OkGo.post().tag(fragment.getTagName()).upJson(jsonObject);
            post.execute(new MyCallback<String>(fragment) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if(fragment == null)return;
                    fragment.deleteSuccess(albumInfo, position);
                }
            });
        }else{
            if(null == fragment) return;
            fragment.showSnackBar(fragment.getString(R.string.error_net));
        }
    }

    /**
     * Saves an album's info together with its current image addresses, shows progress while the
     * request runs, and reports the edit back through editSuccess.
     */
    @Override
    public void editAlbumName(final AlbumInfo albumInfo, final int position) {

        try {
            if(NetUtil.isConnected(fragment.getContext())){
                JSONObject jsonObject = new JSONObject();
                JSONObject json = new JSONObject();
                try {
                    // Joins the image addresses with commas and drops the trailing comma, so a.jpg
                    // and b.jpg become "a.jpg,b.jpg". With no images the builder stays empty.
                    StringBuilder stringBuilder = new StringBuilder();
                    if(!MyCommonUtil.isEmpty(albumInfo.getImages())){
                        for(int i=0; i<albumInfo.getImages().size(); i++){
                            stringBuilder.append(albumInfo.getImages().get(i).getImageAddress());
                            stringBuilder.append(",");
                        }
                    }
                    if(stringBuilder.length() > 0){
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    json.put("info", albumInfo.getInfo());
                    json.put("imageAddress", MyCommonUtil.getTextString(stringBuilder.toString()));
                    json.put("id", albumInfo.getId());
                    jsonObject.put("requestCode", "ADD_OR_UPDATE_CHILD_ALBUM");
                    // The album fields are nested as a JSON string under object, next to the
                    // request code.
                    jsonObject.put("object", json.toString());
                }catch (Exception e){
                    LogUtil.e("SendClassNewsPresenter.java", "sendClassNews(行数：71)-->>[info, grdeImages, gradeId, type]"+e);
                }
                if(null == fragment) return;
                fragment.showProgress("处理中");
                // Unlike the other requests here, this one is sent without a tag.
                PostRequest post = OkGo.post().upJson(jsonObject);
                post.execute(new MyCallback<String>(fragment) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(fragment == null)return;
                        // The new info is posted on RxBus with code 300 before progress stops and
                        // the fragment is told which position changed.
                        RxBus.getDefault().postWithCode(300, albumInfo.getInfo());
                        fragment.stopProgress();
                        fragment.editSuccess(albumInfo, position);
                    }
                });
            }else{
                if(null == fragment) return;
                fragment.showSnackBar(fragment.getString(R.string.error_net));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void changeCover(AlbumInfo data, int position) {

    }
}
