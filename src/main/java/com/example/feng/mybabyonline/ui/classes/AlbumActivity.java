/*
 * Hosts AlbumFragment full screen in fl_content and has nothing of its own to inject. It adds the
 * fragment only when the container is empty.
 */
package com.example.feng.mybabyonline.ui.classes;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.ui.album.AlbumFragment;

/**
 * 个人相册（从“我的”页面进入）：整页显示孩子的相册列表 AlbumFragment（它自带标题栏）。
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
        // 重建（如旋转屏幕）时 Fragment 已由系统恢复
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            AlbumFragment albumFragment = new AlbumFragment();
            // AlbumFragment 本是首页 ViewPager 的一页，可见后才加载数据；这里它始终可见
            albumFragment.setUserVisibleHint(true);
            // Replace leaves this fragment as the only one in fl_content.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, albumFragment)
                    .commit();
        }
    }
}
