package com.example.feng.mybabyonline.ui.classes;

import android.view.View;
import android.widget.TextView;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.ui.album.AlbumFragment;

/**
 * 个人相册（从“我的”页面进入）：标题栏下显示孩子的相册列表 AlbumFragment。
 */
public class AlbumActivity extends BaseActivity {

    @Override
    protected int setRootViewId() {
        return R.layout.activity_album;
    }

    @Override
    protected void setupInjector() {
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_tv)).setText("个人相册");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // 重建（如旋转屏幕）时 Fragment 已由系统恢复
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, new AlbumFragment())
                    .commit();
        }
    }
}
