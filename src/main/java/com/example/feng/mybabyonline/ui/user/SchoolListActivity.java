/*
 * Screen where the user picks a school, acting as the Contract.View for SchoolListPresenter.
 * initData sets the title, shows the progress view, routes row clicks to presenter.selectClick,
 * passes the "city" extra and calls presenter.initData. The presenter reports back through
 * refreshSuccess or refreshFaild, and both end the refresh through the injected FRefreshManager.
 * The search button shows the progress view again and calls getData with the search box text; the
 * back button calls finishActivity.
 */
package com.example.feng.mybabyonline.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.SchoolInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerSchoolListComponent;
import com.example.feng.mybabyonline.mvp.contract.SchoolListContract;
import com.example.feng.mybabyonline.mvp.module.SchoolListModule;
import com.example.feng.mybabyonline.mvp.presenter.SchoolListPresenter;
import com.example.feng.mybabyonline.support.adapter.SchoolListAdapter;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * 选择学校：列出 "city" 参数所在城市的幼儿园，可按名字搜索；点击一所学校由 RxBus（6）带回并关闭。
 */
public class SchoolListActivity extends BaseActivity implements SchoolListContract.View {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.school_edit)
    EditText schoolEdit;
    @BindView(R.id.search_btn)
    ImageView searchBtn;
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;
    @Inject
    SchoolListAdapter adapter;
    @Inject
    SchoolListPresenter presenter;
    @Inject
    FRefreshManager fRefreshManager;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_school_list;
    }

    @Override
    protected void initData() {
        try {
            titleTv.setText(R.string.activity_select_school);
            // The progress view goes up before the presenter is asked for anything; the two result
            // callbacks below call refreshComplete.
            frefreshLayout.showProgressView();
            adapter.setOnItemClick(new SchoolListAdapter.OnItemClick() {
                @Override
                public void onItemClick(SchoolInfo data, int position) {
                    // The click only forwards the row and its position; choosing and closing are
                    // left to the presenter.
                    presenter.selectClick(data, position);
                }
            });
            //上个界面选择的城市
            presenter.setCity(getIntent().getStringExtra("city"));
            // setCity runs first so the city is already set when initData is called.
            presenter.initData();
        } catch (Exception e) {
            LogUtil.e("SchoolListActivity.java", "initData-->>[]" + e);
        }
    }

    @Override
    protected void setupInjector() {
        // frefreshLayout is passed into the module, so it has to be bound before this runs.
        DaggerSchoolListComponent.builder().schoolListModule(new SchoolListModule(this, frefreshLayout)).build().inject(this);
    }

    /**
     * 搜索框里的学校名，空时查询全部
     */
    public String getSchoolName() {
        return MyCommonUtil.getTextString(schoolEdit);
    }

    @Override
    public void refreshSuccess(List<SchoolInfo> schoolList) {
        try {
            // Replaces the shown rows instead of appending, so each search result stands on its
            // own.
            adapter.setNewData(schoolList);
            // Called after the data is in place; refreshFaild makes the same call, so the layout
            // leaves its refresh state whether or not the load worked.
            fRefreshManager.refreshComplete();
        } catch (Exception e) {
            LogUtil.e("SchoolListActivity.java", "refreshSuccess-->>[schoolList]" + e);
        }
    }

    @Override
    public void refreshFaild(String error) {
        try {
            // Only shows the error text; the rows already displayed are left as they were.
            showSnackBar(error);
            fRefreshManager.refreshComplete();
        } catch (Exception e) {
            LogUtil.e("SchoolListActivity.java", "refreshFaild-->>[error]" + e);
        }
    }

    @OnClick({R.id.back_btn, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.search_btn:
                frefreshLayout.showProgressView();
                // The search box text goes to the same getData path the list uses, and the result
                // comes back through refreshSuccess or refreshFaild.
                presenter.getData(getSchoolName());
                break;
        }
    }
}
