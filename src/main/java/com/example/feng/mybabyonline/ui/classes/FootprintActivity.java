/*
 * Shows a RecordFragment in fl_content, set up through setBean with the class member from the
 * intent's "data" extra.
 */
package com.example.feng.mybabyonline.ui.classes;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.ClassMemberInfo;
import com.example.feng.mybabyonline.ui.record.RecordFragment;

/**
 * 班级成员（孩子）的成长足迹：以成员模式显示 RecordFragment，成员由 extra "data" 传入。
 */
public class FootprintActivity extends BaseActivity {

    @Override
    protected int setRootViewId() {
        return R.layout.activity_footprint;
    }

    @Override
    protected void setupInjector() {
    }

    @Override
    protected void initData() {
        ClassMemberInfo data = getIntent().getParcelableExtra("data");
        // Without the member the activity closes with a toast before any fragment is added, so
        // setBean is only called with a non-null member.
        if (data == null) {
            showShortToast(R.string.error_other);
            finish();
            return;
        }
        // 重建（如旋转屏幕）时 Fragment 已由系统恢复
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, new RecordFragment().setBean(data))
                    .commit();
        }
    }
}
