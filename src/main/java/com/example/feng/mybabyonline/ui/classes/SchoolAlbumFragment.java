/*
 * Loads the school album list for the default baby through three chained POST requests. The first
 * gets the child's class id, the second gets that class's school id, and the third gets pages of
 * albums for the school. The two lookups run once from initData. After that, pull-to-refresh and
 * load-more both go through getData, which reads schoolId and the paging fields curPage and
 * maxPage. Each response is handled in a MyCallback that updates the layout's progress or empty
 * views, the adapter and the refresh manager. Tapping an album opens ShowSchoolAlbumActivity with
 * the album in the "albumInfo" extra.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.os.Bundle;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.api.ResultModle;
import com.example.feng.mybabyonline.app.BaseFragment;
import com.example.feng.mybabyonline.bean.AlbumInfo;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.support.adapter.SchoolAlbumAdapter;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.contract.OnBaseListener;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 校园相册：默认孩子所在学校的相册列表（孩子 id → 班级 id → 学校 id → 相册分页），点相册看照片。
 */
public class SchoolAlbumFragment extends BaseFragment {

    FRefreshLayout frefreshLayout;
    SchoolAlbumAdapter adapter;
    FRefreshManager fRefreshManager;
    /**
     * Stays null until getSchoolId succeeds. getData checks it before sending any album request.
     */
    String schoolId;
    //已加载到第几页，总页数以服务器返回为准
    private int curPage = 1;
    /**
     * Starts at 10 and is overwritten by the total page count the server reports with each album
     * page.
     */
    private int maxPage = 10;

    @Override
    protected int initView() {
        return R.layout.fragment_class_news;
    }

    @Override
    protected boolean initIsWithViewPager() {
        return false;
    }

    @Override
    protected void setupInjector() {
    }

    @Override
    protected void initData() {
        try {
            frefreshLayout = (FRefreshLayout) root.findViewById(R.id.frefresh_layout);
            adapter = new SchoolAlbumAdapter(this);
            adapter.setOnItemClick(new SchoolAlbumAdapter.OnItemClick() {
                @Override
                public void onItemClick(AlbumInfo data, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("albumInfo", data);
                    openActivity(ShowSchoolAlbumActivity.class, bundle);
                }
            });
            // The listeners are attached before the baby check. Pull-to-refresh can therefore call
            // getData even when the lookups never ran, and schoolId is still null then.
            fRefreshManager = new FRefreshManager(getActivity(), adapter, frefreshLayout)
                    .setOnRefreshListener(new OnBaseListener.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            getData(true);
                        }
                    })
                    .setOnLoadMoreListener(new OnBaseListener.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            getData(false);
                        }
                    })
                    .build();
            BabyInfo babyInfo = PreferencesUtil.getDefaultBaby();
            // With no default baby, a negative id or getIsOpen() of 0, the empty view is shown and
            // no request is sent.
            if (babyInfo == null || babyInfo.getId() < 0 || babyInfo.getIsOpen() == 0) {
                frefreshLayout.showEmptyView();
                return;
            }
            // The progress view stays until the lookup chain leads to a page, or to the empty view
            // on an error.
            frefreshLayout.showProgressView();
            getClassId(babyInfo);
        } catch (Exception e) {
            LogUtil.e("SchoolAlbumFragment.java", "initData-->>[]" + e);
        }
    }

    //获取孩子所在班级的id
    private void getClassId(BabyInfo babyInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A failure while building the JSON is only logged, and the request still goes out
            // with whatever fields were put.
            jsonObject.put("requestCode", "GET_GRADE_BY_CHILDID");
            jsonObject.put("childId", babyInfo.getId());
        } catch (Exception e) {
            LogUtil.e("SchoolAlbumFragment.java", "getClassId-->>[babyInfo]" + e);
        }
        // Skips the request once the fragment has no activity.
        if (getActivity() == null) return;
        // All three requests here carry the same getTagName() tag. The response string is taken as
        // the class id and passed on unchanged.
        OkGo.<String>post().tag(getTagName()).upJson(jsonObject).execute(new MyCallback<String>(this) {
            @Override
            public void onSuccess(String classId, Call call, Response response) {
                getSchoolId(classId);
            }

            @Override
            public void onMyError(int code, String errorMsg) {
                // Shows the empty view after the base handling, and the chain stops here.
                super.onMyError(code, errorMsg);
                frefreshLayout.showEmptyView();
            }
        });
    }

    //由班级id获取学校id，之后取第一页相册
    private void getSchoolId(String classId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_GRADE_BY_ID");
            jsonObject.put("gradeId", classId);
        } catch (Exception e) {
            LogUtil.e("SchoolAlbumFragment.java", "getSchoolId-->>[classId]" + e);
        }
        if (getActivity() == null) return;
        OkGo.<ClassInfo>post().tag(getTagName()).upJson(jsonObject).execute(new MyCallback<ClassInfo>(this) {
            @Override
            public void onSuccess(ClassInfo classInfo, Call call, Response response) {
                // Concatenating with "" turns the numeric school id into the string that getData
                // sends.
                schoolId = "" + classInfo.getSchoolId();
                // The first album page is loaded only once the school id is known.
                getData(true);
            }

            @Override
            public void onMyError(int code, String errorMsg) {
                super.onMyError(code, errorMsg);
                frefreshLayout.showEmptyView();
            }
        });
    }

    /**
     * isRefresh：true 取第一页，false 取下一页；已是最后一页时不再请求。
     */
    private void getData(final boolean isRefresh) {
        // Example: with maxPage 3 and curPage 3, load-more shows the end footer and sends nothing.
        // A refresh is never held back by this check.
        if (!isRefresh && curPage >= maxPage) {
            adapter.showLoadMoreEnd();
            return;
        }
        if (MyCommonUtil.isEmpty(schoolId)) {
            fRefreshManager.refreshComplete();
            return;
        }
        JSONObject page = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            page.put("orderBy", "createTime");
            page.put("order", "desc");
            page.put("pageSize", "15");
            // A refresh asks for page 1, and load-more asks for curPage + 1, so page 3 follows
            // page 2. The page object travels as a JSON string inside the outer object, with
            // pageSize sent as the string "15".
            page.put("pageNo", isRefresh ? 1 : curPage + 1);
            jsonObject.put("requestCode", "GET_SCHOOL_ALBUM_LIST");
            jsonObject.put("page", page.toString());
            jsonObject.put("schoolId", schoolId);
        } catch (Exception e) {
            LogUtil.e("SchoolAlbumFragment.java", "getData-->>[isRefresh]" + e);
        }
        if (getActivity() == null) return;
        OkGo.<List<AlbumInfo>>post().tag(getTagName()).upJson(jsonObject).execute(new MyCallback<List<AlbumInfo>>(this) {
            @Override
            public void onSuccess(List<AlbumInfo> albumInfos, Call call, Response response) {
                if (isRefresh) {
                    // curPage goes back to 1 only on a successful refresh. A failed refresh keeps
                    // the old count.
                    curPage = 1;
                    fRefreshManager.refreshComplete();
                    adapter.setNewData(albumInfos);
                } else {
                    // curPage advances even when the returned page is empty. In that case the end
                    // footer is shown instead of adding rows.
                    curPage++;
                    if (MyCommonUtil.isEmpty(albumInfos)) {
                        adapter.showLoadMoreEnd();
                    } else {
                        adapter.addData(albumInfos);
                        adapter.showLoadMoreNone();
                    }
                }
            }

            @Override
            public void onPageResult(ResultModle.PageResult pageResult) {
                super.onPageResult(pageResult);
                // Keeps maxPage in step with the server's total, which the next load-more check
                // compares against.
                maxPage = pageResult.getTotalPage();
            }

            @Override
            public void onMyError(int code, String errorMsg) {
                // Unlike the two lookup callbacks, this one does not call super.onMyError. It
                // shows its own toast with the code, then ends whichever loading state the call
                // started.
                showShortToast("错误代码：" + code + "," + errorMsg);
                if (isRefresh) {
                    fRefreshManager.refreshComplete();
                } else {
                    adapter.showLoadMoreFaild();
                }
            }
        });
    }
}
