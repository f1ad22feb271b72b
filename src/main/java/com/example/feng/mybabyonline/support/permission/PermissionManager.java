/*
 * request splits the permissions into those already granted, reported at once, and those still
 * needed. If none are needed it stops there. On versions before M the needed ones are all reported
 * as refused. Otherwise it attaches a headless fragment carrying the callback and the pending
 * permissions. That fragment asks the system in onCreate, sorts each result into allowed, refused
 * or no-ask, then detaches itself.
 */
package com.example.feng.mybabyonline.support.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：PermissionManager.instance().with(activity).request(callback, 权限...)。
 * 每个权限回调一次：已授予（包括之前就已授予的）onRequestAllow，拒绝 onRequestRefuse，
 * 拒绝并选了"不再询问" onRequestNoAsk。申请结果由加到 Activity 上的一个无界面 Fragment 接收，
 * Activity 不需要转发 onRequestPermissionsResult。
 */
public class PermissionManager {

    private static final String FRAGMENT_TAG = "support_permission_fragment";
    /**
     * Results with any other request code are ignored by the fragment.
     */
    private static final int REQUEST_CODE = 66;

    /**
     * Must be set with with() before request(), which uses it for permission checks and the
     * fragment manager.
     */
    private Activity activity;

    //每次申请用一个新的对象
    public static PermissionManager instance() {
        return new PermissionManager();
    }

    public PermissionManager with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void request(OnPermissionCallback callback, String... permissions) {
        List<String> needRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                // Granted permissions are reported synchronously, before any dialog is shown.
                callback.onRequestAllow(permission);
            } else {
                needRequest.add(permission);
            }
        }
        if (needRequest.isEmpty()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //6.0 以下不能运行时申请，未授予的只能是拒绝
            for (String permission : needRequest) {
                callback.onRequestRefuse(permission);
            }
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        // The fields are set before the fragment is added because onCreate reads them.
        fragment.callback = callback;
        fragment.permissions = needRequest.toArray(new String[needRequest.size()]);
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        // Running the pending transaction at once attaches the fragment now instead of on a later
        // loop pass.
        fm.executePendingTransactions();
    }

    /**
     * 无界面 Fragment：创建时发起申请，收到结果后回调并移除自己。
     */
    public static class PermissionFragment extends Fragment {

        private OnPermissionCallback callback;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                //系统重建的实例没有回调，直接移除
                remove();
                return;
            }
            // Only the permissions not yet granted are requested.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // Checking the length first treats a missing result, as when grantResults is
                // empty, as a denial.
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callback.onRequestAllow(permission);
                } else if (shouldShowRequestPermissionRationale(permission)) {
                    callback.onRequestRefuse(permission);
                } else {
                    callback.onRequestNoAsk(permission);
                }
            }
            // Clearing the callback makes any repeated result a no-op before the fragment is gone.
            callback = null;
            remove();
        }

        private void remove() {
            // A fragment that is no longer attached has no manager, so there is nothing to remove.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
