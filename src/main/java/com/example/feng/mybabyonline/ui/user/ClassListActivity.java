/*
 * Shows the classes of a school passed in the intent as the Serializable extra "school" and lets
 * the user search them. Pull-to-refresh, each non-empty edit of the search field and the search
 * button all call presenter.getData with the current text. The presenter answers through
 * refreshSuccess or refreshFaild, which update the adapter and end the refresh state. Tapping a
 * class hands the school, the class and the position to presenter.selectClick. An RxBus event with
 * code 8 closes the screen. The adapter, presenter and FRefreshManager come from the Dagger
 * component built in setupInjector.
 */
package com.example.feng.mybabyonline.ui.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.ClassInfo;
import com.example.feng.mybabyonline.bean.SchoolInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerClassListComponent;
import com.example.feng.mybabyonline.mvp.contract.ClassListContract;
import com.example.feng.mybabyonline.mvp.module.ClassListModule;
import com.example.feng.mybabyonline.mvp.presenter.ClassListPresenter;
import com.example.feng.mybabyonline.support.adapter.ClassListAdapter;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.ptrlib.ptr.PtrDefaultHandler;
import com.example.frecyclerviewlibrary.ptrlib.ptr.PtrHandler;
import com.example.frecyclerviewlibrary.widget.FPtrFrameLayout;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

public class ClassListActivity extends BaseActivity implements ClassListContract.View {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.class_edit)
    EditText classEdit;
    @BindView(R.id.search_btn)
    ImageView searchBtn;
    @BindView(R.id.frefresh_layout)
    FRefreshLayout frefreshLayout;
    @Inject
    ClassListAdapter adapter;
    @Inject
    ClassListPresenter presenter;
    @Inject
    FRefreshManager fRefreshManager;

    SchoolInfo schoolInfo;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_class_list;
    }

    @Override
    protected void initData() {
        // One try covers all setup, so an exception at any step is logged and every later step is
        // skipped, including loading the school and the code 8 subscription.
        try {
            titleTv.setText(R.string.activity_select_class);
            frefreshLayout.showProgressView();
            adapter.setOnItemClick(new ClassListAdapter.OnItemClick() {
                @Override
                public void onItemClick(ClassInfo data, int position) {
                    presenter.selectClick(schoolInfo,data,position);
                }
            });
            frefreshLayout.setEnabled(true);
            //设置下拉刷新手柄
            frefreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(FPtrFrameLayout frame, View content, View header) {
                    // A pull starts a refresh only when the recycler view can be pulled down,
                    // meaning it is scrolled to the top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, frefreshLayout.getRecyclerview(), header);
                }
                @Override
                public void onRefreshBegin(FPtrFrameLayout frame) {
                    try {
                        frefreshLayout.showProgressView();
                        // Refreshes with whatever the search field holds, which may be empty.
                        presenter.getData(MyCommonUtil.getTextString(classEdit));
                    } catch (Exception e) {
                        LogUtil.e("SchoolListActivity.java", "onRefreshBegin(行数：90)-->>[frame]" + e);
                    }
                }
            });
            classEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Clearing the field sends no request, so the previous results stay on
                        // screen.
                        if (s.length() > 0) {
                            frefreshLayout.showProgressView();
                            presenter.getData(s + "");
                        }

                    } catch (Exception e) {
                        LogUtil.e("ClassListActivity.java", "afterTextChanged(行数：128)-->>[s]" + e);
                    }

                }
            });
            //获取上个界面传来的学校
            Bundle bundle = getIntent().getExtras();
            schoolInfo=(SchoolInfo)bundle.getSerializable("school");
            // The school id is given to the presenter before initData, which starts the first
            // load.
            presenter.setSchoolId(schoolInfo.getId());
            presenter.initData();

            //收到通知时结束当前界面
            RxBus.getDefault().toObservableWithCode(8, String.class)
                    .compose(RxLifecycle.bind(ClassListActivity.this).withObservable())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String str) throws Exception {
                           finishActivity();
                        }
                    });
        }catch (Exception e){
            LogUtil.e("SchoolListActivity.java","initData(行数：61)-->>[]"+e);
        }

    }

    @Override
    protected void setupInjector() {
        // Passes the bound frefreshLayout into the module, so this depends on the views already
        // being bound; the component then fills the three @Inject fields.
        DaggerClassListComponent.builder().classListModule(new ClassListModule(this,frefreshLayout)).build().inject(this);
    }

    @Override
    public void refreshSuccess(List<ClassInfo> classList) {
        try {
            // Replaces the whole list with the new result rather than appending to it.
            adapter.setNewData(classList);
            frefreshLayout.refreshComplete();
        } catch (Exception e) {
            LogUtil.e("BabyListActivity.java","refreshSuccess(行数：68)-->>[babyList]"+e);
        }
    }

    @Override
    public void refreshFaild(String error) {
        try {
            // On failure the previous data stays visible; only the snackbar and the end of the
            // refresh state change.
            showSnackBar(error);
            frefreshLayout.refreshComplete();
        }catch (Exception e){
            LogUtil.e("BabyListActivity.java","refreshFaild(行数：72)-->>[error]"+e);
        }
    }

    @OnClick({R.id.back_btn, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.search_btn:
                // An empty field is rejected with a snackbar, whereas afterTextChanged silently
                // skips empty text.
                if (MyCommonUtil.isEmpty(classEdit)) {
                    showSnackBar("请输入要查找的班级");
                    return;
                }
                frefreshLayout.showProgressView();
                presenter.getData(MyCommonUtil.getTextString(classEdit));
                break;
        }
    }
}
