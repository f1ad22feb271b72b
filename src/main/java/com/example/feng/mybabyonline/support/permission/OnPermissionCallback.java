package com.example.feng.mybabyonline.support.permission;

/**
 * PermissionManager 申请权限的结果回调，每个权限回调一次。
 */
public interface OnPermissionCallback {

    //已授予（包括之前就已授予的）
    void onRequestAllow(String permissionName);

    //被拒绝（下次还可以再申请）
    void onRequestRefuse(String permissionName);

    //被拒绝并选了"不再询问"
    void onRequestNoAsk(String permissionName);
}
