package com.example.feng.mybabyonline;

import android.app.Application;
import android.content.Context;

import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.MemoryCookieStore;

/**
 * The application: sets up what every screen reads before the first one starts.
 */
public class Fapp extends Application {

    public static Fapp application;

    public static Context getContext() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 先设置，Constants 和各个 Presenter 都要用到
        application = this;
        // PreferencesUtil 的静态方法在任何界面创建实例之前就会被调用
        new PreferencesUtil(this);
        // OkGo.post() 不带地址时发往接口地址，登录会话保存在 cookie 里
        OkGo.init(this);
        OkGo.getInstance()
                .setBaseUrl(Constants.BASE_ADDRESS)
                .setCookieStore(new MemoryCookieStore());
        // 自动登录要上传推送的 clientId，所以推送在启动时就初始化
        PushManager.getInstance().initialize(this, DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
    }
}
