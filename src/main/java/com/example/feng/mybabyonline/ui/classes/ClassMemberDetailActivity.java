/*
 * Shows the details of one class member, passed in the intent as the Parcelable "data", and fills
 * up to four thumbnails with images from that member's latest growth records. initData fills the
 * header views and collects the four thumbnail views into ims. getInfo posts a paged request for
 * the member, and its onSuccess flattens the returned images and loads them into ims in order. The
 * footprint row passes the same member on to FootprintActivity.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.api.ResultModle;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.ClassMemberInfo;
import com.example.feng.mybabyonline.bean.RecordInfo;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ClassMemberDetailActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_parent_name)
    TextView tvParentName;

    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;

    /**
     * Member read from the intent. getInfo uses its id as childId, and the footprint click passes
     * it on.
     */
    private ClassMemberInfo data;
    /**
     * Thumbnail slots in the order iv1 to iv4: image i of the flattened result goes into slot i.
     */
    private ArrayList<ImageView> ims;


    @Override
    protected int setRootViewId() {
        return R.layout.activity_class_member_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInfo reads data and ims, which initData assigns, so both must be set before this
        // call.
        getInfo();


    }

    @Override
    protected void initData() {
        titleTv.setText("详细资料");
        data = getIntent().getParcelableExtra("data");
        ims = new ArrayList<>();
        ims.add(iv1);
        ims.add(iv2);
        ims.add(iv3);
        ims.add(iv4);
        ShowImageUtil.showNomalImage(this, data.getUserIcon(), iv);
        tvName.setText(data.getName());
        tvClass.setText(data.getGradeName());
        // The parent name row is always hidden here.
        tvParentName.setVisibility(View.GONE);
    }

    @Override
    protected void setupInjector() {

    }

    @OnClick({R.id.back_btn, R.id.ll_footprint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.ll_footprint:

                Bundle bundle = new Bundle();
                bundle.putParcelable("data", data);
                // FootprintActivity gets the same Parcelable under "data".
                openActivity(FootprintActivity.class, bundle);
                break;
        }
    }

    private void getInfo() {
        // Without a connection no request is made and the thumbnails keep their current content.
        if (NetUtil.isConnected(this)) {
            try {

                JSONObject json = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                // Page spec: newest first by createTime, 4 per page, first page. It is serialized
                // to a string and put in the "page" field, with pageSize as a string and pageNo as
                // a number.
                json.put("orderBy", "createTime");
                json.put("order", "desc");
                json.put("pageSize", "4");
                json.put("pageNo", 1);

                jsonObject.put("requestCode", "GET_CHILD_GROWTHIS_LIST");
                jsonObject.put("type", 1);
                jsonObject.put("page", json.toString());
                jsonObject.put("childId", data.getId());


                // The request is tagged with the activity's tag name, so OkGo can cancel it by
                // tag.
                PostRequest request = OkGo.<List<RecordInfo>>post().tag(getTagName());
                request.upJson(jsonObject).execute(new MyCallback<List<RecordInfo>>(this) {

                    @Override
                    public void onSuccess(List<RecordInfo> recordInfos, Call call, okhttp3.Response response) {
                        // Images from all records are flattened into imgs, and folders gets one
                        // entry per image, so folders.get(i) pairs with imgs.get(i). For example,
                        // a type-1 record with 2 images followed by a record of another type with
                        // 3 images gives gradeGroup twice, then childGrowthImage three times.
                        int size = recordInfos == null ? 0 : recordInfos.size();
                        List<RecordInfo.RecordImageInfo> imgs = new ArrayList<>();
                        List<String> folders = new ArrayList<>();
                        if (recordInfos != null && size > 0) {

                            for (int i = 0; i < size; i++) {
                                List<RecordInfo.RecordImageInfo> images = recordInfos.get(i).getImages();

                                if (images != null) {
                                    imgs.addAll(images);
                                    //幼儿园集体信息（type 1）的图片在 gradeGroup 下
                                    for (int j = 0; j < images.size(); j++) folders.add(recordInfos.get(i).getType() == 1 ? "gradeGroup/" : "childGrowthImage/");
                                }


                            }

                            // With fewer than four images only the first imgs.size() slots are
                            // filled and the rest stay untouched. With four or more, all four
                            // slots get the first four images: 2 images fill iv1 and iv2, and 7
                            // images fill iv1 to iv4.
                            if (imgs.size() < 4) {
                                for (int i = 0; i < imgs.size(); i++) {
                                    // Each URL is the server base path plus the image's folder and
                                    // its imageAddress, with gray as the placeholder.
                                    ShowImageUtil.showImage(ClassMemberDetailActivity.this, false, "http://203.0.113.10:9012/macs_kindy/" + folders.get(i) + imgs.get(i).getImageAddress(), ims.get(i), R.color.gray);
                                }
                            } else {
                                for (int i = 0; i < ims.size(); i++) {
                                    ShowImageUtil.showImage(ClassMemberDetailActivity.this, false, "http://203.0.113.10:9012/macs_kindy/" + folders.get(i) + imgs.get(i).getImageAddress(), ims.get(i), R.color.gray);
                                }
                            }


                        }
                    }

                    @Override
                    public void onPageResult(ResultModle.PageResult pageResult) {
                        // Page metadata is left entirely to the base callback.
                        super.onPageResult(pageResult);

                    }


                    // Errors are ignored, so the thumbnails stay as they are.
                    @Override
                    public void onMyError(int code, String errorMsg) {

                    }
                });

            } catch (Exception e) {
                // Catches failures while building the JSON or sending the request, and only logs
                // them.
                LogUtil.e("SchoolListPresenter.java", "getData(行数：83)-->>[schoolName]" + e);
            }
        }
    }

}
