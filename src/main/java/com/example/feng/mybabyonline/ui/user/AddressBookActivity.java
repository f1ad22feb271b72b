/*
 * Lets the user choose teachers from a list and sends the choice to other screens over RxBus as a
 * SelectTeacher with code 21, then closes. The list arrives from the presenter through
 * refreshSuccess, and errors arrive through refreshFaild. The adapter's isSelectEnble flag
 * switches between two modes. In single mode a tap sends that one teacher. In select mode taps
 * toggle each item's isSelected, and submit sends every marked item. enterSelect and quitSelect
 * swap the toolbar and the selection bar together with the flag. The Rx chains work on the
 * adapter's own items and change them in place.
 */
package com.example.feng.mybabyonline.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.SelectTeacher;
import com.example.feng.mybabyonline.bean.TeacherInfo;
import com.example.feng.mybabyonline.mvp.component.DaggerAddressBookComponent;
import com.example.feng.mybabyonline.mvp.contract.AddressBookContract;
import com.example.feng.mybabyonline.mvp.module.AddressBookModule;
import com.example.feng.mybabyonline.mvp.presenter.AddressBookPresenter;
import com.example.feng.mybabyonline.support.adapter.AddressBookAdapter;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.frecyclerviewlibrary.FRefreshManager;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 通讯录
 */
public class AddressBookActivity extends BaseActivity implements AddressBookContract.View {

    @Inject
    AddressBookPresenter presenter;

    @Inject
    AddressBookAdapter adapter;

    @Inject
    FRefreshManager fRefreshManager;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.select_btn)
    TextView selectBtn;
    @BindView(R.id.select_all_btn)
    TextView selectAllBtn;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.select_bar)
    RelativeLayout selectBar;
    @BindView(R.id.frefreshLayout)
    FRefreshLayout frefreshLayout;
    @BindView(R.id.submit_btn)
    TextView submitBtn;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_address_book;
    }

    @Override
    public void initData() {
        try {
            titleTv.setText("选择联系人");

            // The progress view stays until refreshSuccess or refreshFaild calls refreshComplete.
            frefreshLayout.showProgressView();

            adapter.setOnItemClickListener(new AddressBookAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(TeacherInfo data, int position) {
                    // In select mode a tap flips this item's mark and redraws only its row;
                    // nothing is sent yet.
                    if (adapter.isSelectEnble) {
                        data.isSelected = !data.isSelected;
                        adapter.notifyItemChanged(position);
                    } else {
                        // Otherwise the single teacher is wrapped in a one-item list and sent with
                        // the same code 21 as the submit path, so receivers always get a list.
                        List<TeacherInfo> temp = new ArrayList<>();
                        temp.add(data);
                        RxBus.getDefault().postWithCode(21, new SelectTeacher(temp));
                        finishActivity();
                    }
                }

                @Override
                public void onItemLongClickListener(TeacherInfo data, int position) {
                    // The flag is flipped first. enterSelect or quitSelect then set it again to
                    // the same value and update the bars. Leaving select mode by long press also
                    // clears every mark.
                    adapter.isSelectEnble = !adapter.isSelectEnble;
                    if (adapter.isSelectEnble) {
                        enterSelect();
                    } else {
                        quitSelect();
                    }
                }

                @Override
                public void onSelectClickListener(TeacherInfo data, int position) {

                }
            });
            presenter.initData();
        } catch (Exception e) {
            LogUtil.e("AddressBookActivity.java", "initData(行数：61)-->>[]" + e);
        }
    }

    @Override
    protected void setupInjector() {
        // The module receives this view and frefreshLayout, so the layout must already be bound
        // when injection runs.
        DaggerAddressBookComponent.builder()
                .addressBookModule(new AddressBookModule(this, frefreshLayout))
                .build()
                .inject(this);
    }



    @OnClick({R.id.back_btn, R.id.select_btn, R.id.select_all_btn, R.id.cancel_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.select_btn:
                enterSelect();
                break;
            case R.id.select_all_btn:
                selectAll();
                break;
            case R.id.cancel_btn:
                quitSelect();
                break;
            case R.id.submit_btn:
                getSelected();
                break;
        }
    }

    @Override
    public void refreshSuccess(List<TeacherInfo> teacherInfoList) {
        try {
            fRefreshManager.refreshComplete();
            // Replaces the whole list. Any marks on earlier items are lost with them.
            adapter.setNewData(teacherInfoList);
        } catch (Exception e) {
            LogUtil.e("AddressBookActivity.java", "refreshSuccess(行数：128)-->>[userList]" + e);
        }
    }

    @Override
    public void refreshFaild(String error) {
        try {
            fRefreshManager.refreshComplete();
            // The error text from the presenter is shown as is. The list keeps whatever it showed
            // before.
            showSnackBar(error);
        } catch (Exception e) {
            LogUtil.e("AddressBookActivity.java", "refreshFaild(行数：138)-->>[error]" + e);
        }
    }


    private void enterSelect() {
        toolBar.setVisibility(View.GONE);
        selectBar.setVisibility(View.VISIBLE);
        adapter.isSelectEnble = true;
        // Redraws every row because each row's look depends on the flag.
        adapter.notifyDataSetChanged();

    }

    private void quitSelect() {
        toolBar.setVisibility(View.VISIBLE);
        selectBar.setVisibility(View.GONE);
        adapter.isSelectEnble = false;
        // map clears isSelected on the adapter's own TeacherInfo objects, and toList only gathers
        // them. No scheduler is set, so the chain runs on the calling thread before this method
        // returns, and onSuccess redraws once after every mark is cleared. The Single is tied to
        // the activity lifecycle through RxLifecycle.
        Observable.fromIterable(adapter.getData()).map(new Function<TeacherInfo, TeacherInfo>() {
            @Override
            public TeacherInfo apply(TeacherInfo teacherInfo) throws Exception {
                teacherInfo.isSelected = false;
                return teacherInfo;
            }
        }).toList()
                .compose(RxLifecycle.bind(this).<List<TeacherInfo>>withSingle())
                .subscribe(new SingleObserver<List<TeacherInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<TeacherInfo> teacherInfos) {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showShortToast("未知异常");
                    }
                });
    }


    private void selectAll() {
        // Turns the selectable look on so the marks show. Unlike enterSelect, it leaves the
        // toolbar and selection bar as they are.
        adapter.isSelectEnble = true;
        Observable.fromIterable(adapter.getData()).map(new Function<TeacherInfo, TeacherInfo>() {
            @Override
            public TeacherInfo apply(TeacherInfo teacherInfo) throws Exception {
                teacherInfo.isSelected = true;
                return teacherInfo;
            }
        }).toList()
                .compose(RxLifecycle.bind(this).<List<TeacherInfo>>withSingle())
                .subscribe(new SingleObserver<List<TeacherInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<TeacherInfo> teacherInfos) {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showShortToast("未知异常");
                    }
                });

    }

    private void getSelected() {
        // Keeps only marked items. For example, if 2 of 5 are marked, the list of 2 is sent; if
        // none are marked, a snackbar is shown and the screen stays open.
        Observable.fromIterable(adapter.getData()).filter(new Predicate<TeacherInfo>() {
            @Override
            public boolean test(TeacherInfo teacherInfo) throws Exception {
                return teacherInfo.isSelected;
            }
        }).toList().compose(RxLifecycle.bind(this).<List<TeacherInfo>>withSingle())
                .subscribe(new SingleObserver<List<TeacherInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<TeacherInfo> teacherInfos) {
                        if (MyCommonUtil.isEmpty(teacherInfos)) {
                            showSnackBar("您没有选择收件人");
                        } else {
                            RxBus.getDefault().postWithCode(21, new SelectTeacher(teacherInfos));
                            finishActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showShortToast("未知异常");
                    }
                });

    }
}
