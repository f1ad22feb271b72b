/*
 * Activity that inflates R.layout.selectzj and binds four of its views; setupInjector and initData
 * do nothing, so it adds no behaviour beyond the layout.
 */
package com.example.feng.mybabyonline.ui.classes;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.frecyclerviewlibrary.widget.FRefreshLayout;

public class Selectzj extends BaseActivity {
  @BindView(R.id.add_btn)
  LinearLayout add_btn;
  @BindView(R.id.fab_btn)
  ImageView fab_btn;
  @BindView(R.id.frefresh_layout)
  FRefreshLayout frefresh_layout;
  @BindView(R.id.sure_layout)
  LinearLayout sure_layout;
  @Override
  protected void setupInjector() {

  }

  @Override
  protected void initData() {

  }

  /**
   * Layout id that the base activity inflates as the root view.
   */
  @Override
  protected int setRootViewId() {
    return R.layout.selectzj;
  }
}
