/*
 * Loads a child's growth records page by page for RecordFragment and handles the fragment's image,
 * delete and background-image actions. getData posts a paged JSON request through OkGo. On success
 * it gives each record time-header flags from tmp, comparing it with the record before it, and
 * appends the records to recordInfoListCache; a refresh clears that list first. curPage and
 * maxPage are paging state shared between requests and the page-count callback. uploadBgImage
 * sends a file and, on a non-empty reply, chains into updateBgImage, which resaves the default
 * baby with the new background. initData, or setUser and setBabyInfo, supply the user and baby
 * that getData and updateBgImage read.
 */
package com.example.feng.mybabyonline.mvp.presenter;

import android.os.Bundle;
import android.util.Log;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.api.ResultModle;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.ClassMemberInfo;
import com.example.feng.mybabyonline.bean.RecordInfo;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.mvp.contract.RecordContract;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.ui.record.LookRecordActivity;
import com.example.feng.mybabyonline.ui.record.RecordFragment;
import com.example.uilibrary.ninergridview.ImageInfo;
import com.example.uilibrary.utils.DateUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class RecordPresenter implements RecordContract.Presenter {
    private PreferencesUtil preferencesUtil;
    private User user;
    /**
     * All records loaded so far, in server order; load-more appends to it and compares its last
     * item with the first record of the next page.
     */
    private List<RecordInfo> recordInfoListCache;
    /**
     * Last page successfully loaded. A refresh resets it to 1 and each successful load-more adds
     * 1.
     */
    private int curPage = 1;
    /**
     * Page count reported by the server through onPageResult; 10 is used until a reply supplies
     * the real total.
     */
    private int maxPage = 10;
    private RecordFragment fragment;

    private BabyInfo babyInfo;

    public RecordPresenter(RecordFragment fragment) {
        this.fragment = fragment;
        this.preferencesUtil = new PreferencesUtil(Fapp.application);
        // Starts empty so that the callbacks can clear and append without a null check.
        recordInfoListCache = new ArrayList<>();
    }

    public List<RecordInfo> getRecordInfoListCache() {
        return recordInfoListCache;
    }

    /**
     * Replaces the list the callbacks append to, so later pages are added to the list passed here.
     */
    public void setRecordInfoListCache(List<RecordInfo> recordInfoListCache) {
        this.recordInfoListCache = recordInfoListCache;
    }

    @Override
    public void initData() {
        try {
            // User and baby come from the static preference getters; a missing user or user id
            // stops before any request is made.
            user = PreferencesUtil.getUser();
            babyInfo = PreferencesUtil.getDefaultBaby();
            if (user == null || MyCommonUtil.isEmpty(user.getId())) {
                fragment.showShortToast(R.string.error_login_out_time);
                return;
            }
            // The first load is a refresh, so it requests page 1 and replaces the cache.
            getData(true);
        } catch (Exception e) {
            LogUtil.e("RecordPresenter.java", "initData(行数：40)-->>[]" + e);
        }
    }

    public void setBabyInfo(BabyInfo babyInfo) {
        this.babyInfo = babyInfo;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * 获取数据
     *
     * @param isRefresh true 刷新   false 加载更多
     */
    @Override
    public void getData(final boolean isRefresh) {
        // When the fragment supplies a class member, records are fetched for that member.
        // Otherwise they are fetched for the default baby, and only in that case are the page
        // limit and the missing-baby check applied.
        ClassMemberInfo childBean = fragment.getBean();
        if (childBean == null) {
            // With the defaults, after the first refresh curPage is 1 and maxPage is 10, so
            // load-more is allowed until curPage reaches 10. At that point loadMoreSuccess(null)
            // tells the fragment there is nothing more, without any request.
            if (!isRefresh && curPage >= maxPage) {
                fragment.loadMoreSuccess(null);
                return;
            }
            if (babyInfo == null) {
                if (!isRefresh) {
                    fragment.loadMoreFaild("您还没有添加孩子");
                }
                // A refresh with no baby returns silently; only load-more reports the missing
                // child to the fragment.
                return;
            }
        }

        if (NetUtil.isConnected(fragment.getActivity())) {
            final JSONObject jsonObject = new JSONObject();
            JSONObject pageInfo = new JSONObject();
            try {
                pageInfo.put("orderBy", "createTime");
                pageInfo.put("order", "desc");
                pageInfo.put("pageSize", "15");
                // Refresh always asks for page 1. Load-more asks for the page after the last
                // loaded one, e.g. curPage 3 gives pageNo 4. curPage itself only changes in
                // onSuccess, so a failed request leaves it unchanged.
                pageInfo.put("pageNo", isRefresh ? 1 : curPage + 1);
                // type is 0 for the default baby and 1 for a class member, and childId is taken
                // from the same source.
                jsonObject.put("type", childBean == null ? 0 : 1);
                jsonObject.put("requestCode", "GET_CHILD_GROWTHIS_LIST");
                jsonObject.put("page", pageInfo.toString());
                jsonObject.put("childId", childBean == null ? babyInfo.getId() : childBean.getId());
            } catch (Exception e) {
                LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
            }
            // 开始请求
            if (fragment == null || fragment.getActivity() == null)
                return;

            OkGo.<List<RecordInfo>>post()
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<List<RecordInfo>>(fragment) {
                        @Override
                        public void onSuccess(List<RecordInfo> recordInfos, Call call, Response response) {
                            Log.e("111", "onSuccess: >>>>>>看数据是啥》recordInfos》》" + recordInfos);
                            if (recordInfos == null || recordInfos.size() == 0) {
                                Log.e("111", "onSuccess: >>>>>>z这是空数据");
                            }
                            if (fragment == null)
                                return;
                            if (isRefresh) {
                                // The page counter and the cache are reset only once data has
                                // arrived, so a failed refresh keeps the old list and page.
                                curPage = 1;
                                recordInfoListCache.clear();

                                if (MyCommonUtil.isEmpty(recordInfos) || recordInfos.isEmpty()) {
                                    Log.e("111", "onSuccess: >>>加个空数据》》》");
                                    recordInfoListCache.clear();
                                    if (recordInfos != null) {
                                        recordInfoListCache.addAll(recordInfos);
                                    }
                                } else {
                                    for (int i = 0; i < recordInfos.size(); i++) {
                                        // The first record has no predecessor, so -1 makes tmp
                                        // compare it with the current time. Each later record is
                                        // compared with the one just before it in the reply.
                                        Temp temp = tmp(i == 0 ? -1 : recordInfos.get(i - 1).getCreateTime(), recordInfos.get(i).getCreateTime());
                                        recordInfos.get(i).isShowTime = temp.isShowTime;
                                        recordInfos.get(i).isShowYear = temp.isShowYear;
                                        recordInfos.get(i).nearTimeType = temp.nearTimeType;
                                    }
                                    recordInfoListCache.addAll(recordInfos);
                                }
                                // The fragment receives the same list objects that were just
                                // flagged and cached.
                                fragment.refreshSuccess(recordInfos);
                            } else {
                                // Incremented even when the page comes back empty, so an empty
                                // page still counts toward maxPage.
                                curPage++;
                                if (!MyCommonUtil.isEmpty(recordInfos) && !recordInfos.isEmpty()) {
                                    if (!MyCommonUtil.isEmpty(recordInfos)) {
                                        for (int i = 0; i < recordInfos.size(); i++) {
                                            // The first record of a new page is compared with the
                                            // last cached record, so a header is not repeated when
                                            // one day spans two pages. It is compared with the
                                            // current time only when the cache is empty.
                                            Temp temp = tmp(i == 0 ? (recordInfoListCache.isEmpty() ? -1 : recordInfoListCache.get(recordInfoListCache.size() - 1).getCreateTime()) : recordInfos.get(i - 1).getCreateTime(), recordInfos.get(i).getCreateTime());
                                            recordInfos.get(i).isShowTime = temp.isShowTime;
                                            recordInfos.get(i).isShowYear = temp.isShowYear;
                                            recordInfos.get(i).nearTimeType = temp.nearTimeType;
                                        }
                                        recordInfoListCache.addAll(recordInfos);
                                    } else {
                                        Log.e("111", "onSuccess: >>>LoadMore---add个空数据》》》");
                                    }
                                }
                                fragment.loadMoreSuccess(recordInfos);
                            }
                        }

                        @Override
                        public void onPageResult(ResultModle.PageResult pageResult) {
                            super.onPageResult(pageResult);
                            // Keeps the server's total page count for the load-more limit check in
                            // getData.
                            maxPage = pageResult.getTotalPage();
                            LogUtil.e("RecordPresenter.java", "onPageResult(行数：115)-->>[pageResult]" + maxPage);
                        }

                        @Override
                        public void onMyError(final int code, final String errorMsg) {
                            try {
                                if (fragment != null) {
                                    // The error is sent to the refresh or load-more handler,
                                    // matching the kind of request that failed, with the code
                                    // prefixed to the message.
                                    if (isRefresh) {
                                        fragment.refreshFaild("错误代码：" + code + ","
                                                + errorMsg);
                                    } else {
                                        fragment.loadMoreFaild("错误代码：" + code + ","
                                                + errorMsg);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.e("RecordPresenter.java", "onMyError(行数：131)-->>[code, errorMsg]" + e);
                            }
                        }
                    });
        } else {
            // Offline: no request is sent, and the same refresh or load-more split reports the
            // network error.
            if (isRefresh) {
                fragment.refreshFaild(fragment.getString(R.string.error_net));
            } else {
                fragment.loadMoreFaild(fragment.getString(R.string.error_net));
            }
        }
    }

    /**
     * 九宫格监听
     */
    @Override
    public void imageClick(RecordInfo recordInfo, int position) {
        try {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            // Each image becomes one ImageInfo whose thumbnail and large URL are the same address.
            // The path segment depends on the record type: type 1 uses the group folder and every
            // other type uses the child growth folder.
            for (int i = 0; i < recordInfo.getImages().size(); i++) {
                ImageInfo info = new ImageInfo();
                if (recordInfo.getType() == 1) {
                    //表示是幼儿园集体信息
                    info.setThumbnailUrl("http://203.0.113.10:9012/macs_kindy/gradeGroup/" + recordInfo.getImages().get(i).getImageAddress());
                    info.setBigImageUrl("http://203.0.113.10:9012/macs_kindy/gradeGroup/" + recordInfo.getImages().get(i).getImageAddress());
                    imageInfo.add(info);
                } else {
                    info.setThumbnailUrl("http://203.0.113.10:9012/macs_kindy/childGrowthImage/" + recordInfo.getImages().get(i).getImageAddress());
                    info.setBigImageUrl("http://203.0.113.10:9012/macs_kindy/childGrowthImage/" + recordInfo.getImages().get(i).getImageAddress());
                    imageInfo.add(info);
                }
            }

            // LookRecordActivity receives the image list together with the record's text and birth
            // date under these keys.
            Bundle bundle = new Bundle();
            bundle.putSerializable("IMAGE_INFO", imageInfo);
            bundle.putString("CONTENT_INFO", recordInfo.getInfo());
            bundle.putString("AGE_INFO", recordInfo.getBirthDate());
            fragment.openActivity(LookRecordActivity.class, bundle);

            // Passing 0 for both animations opens the viewer with no transition animation.
            fragment.getActivity().overridePendingTransition(0, 0);
        } catch (Exception e) {
            LogUtil.e("RecordPresenter.java", "imageClick(行数：196)-->>[recordInfo, position]" + e);
        }
    }

    /**
     * 删除点击事件
     */
    @Override
    public void deleteClick(final RecordInfo recordInfo, final int position) {
        if (NetUtil.isConnected(fragment.getActivity())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestCode", "DELETE_CHILD_GROWTHS");
                // Only the record id is sent; the fragment is told which record and position to
                // remove once the server succeeds.
                jsonObject.put("childGrowthId", recordInfo.getId());
            } catch (Exception e) {
                LogUtil.e("UpdateBabyPresenter.java", "updateBaby(行数：88)-->>[userIcon, babyName, babySex, height, weight, birthDate, type, createDate, id]" + e);
            }
            // 开始请求
            if (fragment == null || fragment.getActivity() == null)
                return;

            // A progress indicator is shown before the request. deleteSuccess is called only on
            // success, and no other callback is overridden here.
            fragment.showProgress("删除中");
            OkGo.<String>post()
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(fragment) {
                        @Override
                        public void onSuccess(String birthObject, Call call, Response response) {
                            if (fragment != null) {
                                fragment.deleteSuccess(recordInfo, position);
                            }
                        }
                    });
        } else {
            if (fragment == null || fragment.getActivity() == null) {
                return;
            } else {
                fragment.showSnackBar(fragment.getString(R.string.error_net));
            }
        }
    }

    @Override
    public void CheckboxClick(RecordInfo recordInfo, int position, String ids) {

    }

    /**
     * 上传背景图
     */
    @Override
    public void uploadBgImage(final String path) {
        if (NetUtil.isConnected(fragment.getActivity())) {
            if (fragment != null) {
                fragment.showProgress("上传中");
            }

            // Uploads the file as a multipart form field to a fixed address, without the tag used
            // by the other requests.
            OkGo.<String>post("http://203.0.113.10:9012/macs_kindy/api/child/uploadChildBackground")
                    .params("childBackgroundImage", new File(path))
                    .execute(new StringCallback() {
                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            super.upProgress(currentSize, totalSize, progress, networkSpeed);
                            if (fragment != null) {
                                // progress is a fraction, so 0.425 is shown as "42%" because the
                                // int cast drops the fraction.
                                fragment.updateProgress((int) (progress * 100) + "%");
                            }
                        }

                        @Override
                        public void onSuccess(String o, Call call, Response response) {
                            // 新的图片路径
                            if (MyCommonUtil.isEmpty(o)) {
                                // An empty reply carries no image path, so the flow stops here
                                // with an error toast instead of updating the baby.
                                fragment.stopProgress();
                                fragment.showShortToast(R.string.error_other);
                            } else {
                                // The reply string is taken as the new image path, and
                                // updateBgImage continues with the progress indicator still shown.
                                updateBgImage(o);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (fragment != null) {
                                fragment.stopProgress();
                                fragment.showSnackBar("上传失败");
                            }
                        }
                    });
        } else {
            fragment.showSnackBar(fragment.getString(R.string.error_net));
        }
    }

    /**
     * 更新背景图片
     */
    @Override
    public void updateBgImage(final String path) {
        if (NetUtil.isConnected(fragment.getActivity())) {
            JSONObject jsonObject = new JSONObject();

            // This local babyInfo holds the outgoing JSON and hides the field, so the stored baby
            // is read through this.babyInfo.
            JSONObject babyInfo = new JSONObject();
            try {

                // Every field of the stored baby is sent again, with only growthBackground
                // replaced by the new path. If this.babyInfo is null, the first getter throws
                // inside this try, and the catch stops progress and shows an error.
                babyInfo.put("userIcon", this.babyInfo.getUserIcon());
                babyInfo.put("babyName", this.babyInfo.getBabyName());
                babyInfo.put("babySex", this.babyInfo.getBabySex());
                babyInfo.put("height", this.babyInfo.getHeight());
                babyInfo.put("weight", this.babyInfo.getWeight());
                babyInfo.put("birthDate", this.babyInfo.getBirthDate());
                babyInfo.put("type", this.babyInfo.getType());
                babyInfo.put("parentsId", this.babyInfo.getParentsId());
                babyInfo.put("createDate", this.babyInfo.getCreateDate());
                babyInfo.put("id", this.babyInfo.getId());
                babyInfo.put("growthBackground", MyCommonUtil.getTextString(path));
                babyInfo.put("statue", this.babyInfo.getStatue());
                babyInfo.put("isOpen", this.babyInfo.getIsOpen());

                jsonObject.put("requestCode", "ADD_CHILD");
                jsonObject.put("object", babyInfo.toString());
            } catch (Exception e) {
                LogUtil.e("UpdateBabyPresenter.java", "updateBaby(行数：88)-->>[userIcon, babyName, babySex, height, weight, birthDate, type, createDate, id]" + e);
                fragment.stopProgress();
                fragment.showShortToast(R.string.error_other);
                return;
            }
            // 开始请求
            if (fragment == null || fragment.getActivity() == null)
                return;
            fragment.showProgress("更新中");
            OkGo.<String>post()
                    .tag(fragment.getTagName())
                    .upJson(jsonObject)
                    .execute(new MyCallback<String>(fragment) {
                        @Override
                        public void onSuccess(String birthObject, Call call, Response response) {
                            if (fragment != null) {
                                try {
                                    // The default baby is re-read from preferences rather than
                                    // taken from the field, so only its background changes before
                                    // it is saved again.
                                    BabyInfo temp = preferencesUtil.getDefaultBaby();
                                    temp.setGrowthBackground(path);
                                    preferencesUtil.saveDefaultBaby(temp);
                                    // Other subscribers are notified on RxBus code 4 before the
                                    // fragment shows the new image.
                                    RxBus.getDefault().postWithCode(4, "更新了");
                                    fragment.stopProgress();
                                    fragment.showImage(path);
                                } catch (Exception e) {
                                    LogUtil.e("UpdateBabyPresenter.java", "onSuccess(行数：109)-->>[s, call, response]" + e);
                                }
                            }
                        }
                    });
        } else {
            fragment.showSnackBar(fragment.getString(R.string.error_net));
        }
    }

    /**
     * Decides whether a record shows a time header, comparing it with the record listed before it.
     * nearTime is that record's time, or a negative value when there is none. The year and the
     * local calendar day (day() below) of each time are compared.
     */
    private Temp tmp(long nearTime, long thisTime) {
        // Both flags start false and nearTimeType starts at -1. A record that falls on the same
        // local day as its predecessor keeps these defaults and shows no header.
        Temp temp = new Temp();
        int thisTimeYear = Integer.parseInt(DateUtil.getYYYY(thisTime));
        int thisTimeDay = day(thisTime);
        int nearTimeYear;
        int nearTimeDay;
        // With no predecessor, the record is compared with now. If it was created today, it shows
        // a time header with type 0 and returns. Otherwise the comparison goes on with today's
        // year and day in place of a predecessor.
        if (nearTime < 0) {
            nearTimeYear = Integer.parseInt(DateUtil.getYYYY(System.currentTimeMillis()));
            nearTimeDay = day(System.currentTimeMillis());
            if (nearTimeDay == thisTimeDay && nearTimeYear == thisTimeYear && nearTimeDay == thisTimeDay) {
                temp.isShowTime = true;
                temp.nearTimeType = 0;
                return temp;
            }
        } else {
            nearTimeYear = Integer.parseInt(DateUtil.getYYYY(nearTime));
            nearTimeDay = day(nearTime);
        }

        // 跨年了
        if (nearTimeYear > thisTimeYear) {
            temp.isShowTime = true;
            temp.isShowYear = true;
            return temp;
        } else {
            temp.isShowYear = false;
        }
        temp.isShowTime = false;
        // 两条相差超过1天，就都显示
        if (nearTimeDay - thisTimeDay > 1) {
            // 上一条的时间
            temp.isShowTime = true;
            temp.nearTimeType = -1;
        } else if (nearTimeDay - thisTimeDay == 1) {
            // 同年
            if (nearTimeYear == Integer.parseInt(DateUtil.getYYYY(System.currentTimeMillis())) && nearTimeDay == day(System.currentTimeMillis())) {
                temp.isShowTime = true;
                temp.nearTimeType = 1;
            } else {
                // 上一条的时间
                temp.isShowTime = true;
                temp.nearTimeType = -1;
            }
        }
        return temp;
    }

    /** The local calendar day of a time, counted from 1970-01-01. */
    private static int day(long time) {
        // Adding the zone offset moves the day boundary to local midnight. In UTC+8, time
        // 57,600,000 plus 28,800,000 is 86,400,000, which gives day 1, not day 0.
        return (int) ((time + java.util.TimeZone.getDefault().getOffset(time)) / 86400000L);
    }

    /**
     * Carries tmp's three results, which getData copies onto each RecordInfo.
     */
    private class Temp {
        public boolean isShowTime;
        public boolean isShowYear;

        // -1 上一条  0 时分  1 下一条
        public int nearTimeType = -1;

    }
}
