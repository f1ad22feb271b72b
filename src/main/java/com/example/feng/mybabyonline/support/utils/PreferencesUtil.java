package com.example.feng.mybabyonline.support.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.User;
import com.google.gson.Gson;

/**
 * 本地存储：登录用户（Gson JSON）、登录状态、默认宝宝、记住密码和首次加载标志。
 * 存储是静态的，由 Application 先 new PreferencesUtil(this) 初始化，之后各处可直接用静态方法。
 */
public class PreferencesUtil {

    private static final String SP_NAME = "my_baby_online";
    private static final String KEY_USER = "user";
    private static final String KEY_LOGIN_STATUS = "login_status";
    private static final String KEY_DEFAULT_BABY = "default_baby";
    private static final String KEY_REMEMBER_PASSWORD = "remember_password";
    private static final String KEY_FIRST_LOAD = "first_load";
    private static final String KEY_PERMISSION_STAT = "permission_stat";

    private static final Gson GSON = new Gson();
    private static SharedPreferences sp;

    public PreferencesUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    //登录用户，未保存时为 null
    public static User getUser() {
        String json = sp.getString(KEY_USER, null);
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, User.class);
    }

    public static void saveUser(User user) {
        sp.edit().putString(KEY_USER, user == null ? null : GSON.toJson(user))
                .putInt(KEY_PERMISSION_STAT, user == null ? 0 : user.getPermissionStat()).apply();
    }

    //默认宝宝，未保存时为 null
    public static BabyInfo getDefaultBaby() {
        String json = sp.getString(KEY_DEFAULT_BABY, null);
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, BabyInfo.class);
    }

    //保存默认宝宝，null 表示清除；返回是否写入成功
    public boolean saveDefaultBaby(BabyInfo babyInfo) {
        return sp.edit().putString(KEY_DEFAULT_BABY, babyInfo == null ? null : GSON.toJson(babyInfo)).commit();
    }

    public static boolean getLoginStatus() {
        return sp.getBoolean(KEY_LOGIN_STATUS, false);
    }

    public static void setLoginStatus(boolean isLogin) {
        sp.edit().putBoolean(KEY_LOGIN_STATUS, isLogin).apply();
    }

    //清除全部存储（退出登录）
    public static void clearSp() {
        sp.edit().clear().apply();
    }

    //是否记住密码，默认记住
    public boolean getIsRememberPassword() {
        return sp.getBoolean(KEY_REMEMBER_PASSWORD, true);
    }

    public void setIsRememberPassword(boolean isRememberPassword) {
        sp.edit().putBoolean(KEY_REMEMBER_PASSWORD, isRememberPassword).apply();
    }

    //是否首次加载，默认是
    public boolean getIsFirstLoad() {
        return sp.getBoolean(KEY_FIRST_LOAD, true);
    }

    public void saveIsFirstLoad(boolean isFirstLoad) {
        sp.edit().putBoolean(KEY_FIRST_LOAD, isFirstLoad).apply();
    }

    //班级直播权限状态（随用户由 saveUser 保存：登录时，及订单支付后）：1 试用到期，2 套餐到期，其它可用；未保存时为 0
    public int getPermissionStat() {
        return sp.getInt(KEY_PERMISSION_STAT, 0);
    }
}
