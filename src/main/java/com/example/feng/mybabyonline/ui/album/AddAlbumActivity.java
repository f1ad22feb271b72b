/*
 * Screen for naming a new album. It sets the title and calls the presenter's initData on start. On
 * submit it checks that the name field is not empty and hands the text to the injected presenter.
 */
package com.example.feng.mybabyonline.ui.album;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.mvp.component.DaggerAddAlbumComponent;
import com.example.feng.mybabyonline.mvp.contract.AddAlbumContract;
import com.example.feng.mybabyonline.mvp.module.AddAlbumModule;
import com.example.feng.mybabyonline.mvp.presenter.AddAlbumPresenter;
import com.example.uilibrary.utils.MyCommonUtil;

import javax.inject.Inject;

public class AddAlbumActivity extends BaseActivity implements AddAlbumContract.View{

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    @BindView(R.id.album_name_edit)
    EditText albumNameEdit;

    @Inject
    AddAlbumPresenter presenter;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_add_album;
    }

    @Override
    protected void initData() {
        titleTv.setText(R.string.add_album);

        // Needs presenter to be injected already, so setupInjector must have run before initData.
        presenter.initData();
    }

    @Override
    protected void setupInjector() {
        // The module is built from this activity, which implements the contract's View.
        DaggerAddAlbumComponent.builder().addAlbumModule(new AddAlbumModule(this)).build().inject(this);
    }

    @OnClick({R.id.back_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.submit_btn:
                // Blank input shows a snackbar and nothing is sent; otherwise the field's text
                // goes to the presenter.
                if (MyCommonUtil.isEmpty(albumNameEdit)) {
                    showSnackBar(R.string.error_input_empty);
                } else {
                    presenter.addAlbumName(MyCommonUtil.getTextString(albumNameEdit));
                }
                break;
        }
    }

}
