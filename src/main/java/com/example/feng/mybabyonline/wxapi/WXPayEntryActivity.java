/*
 * Activity the WeChat SDK opens with the result of a payment: onCreate and onNewIntent both pass
 * the intent to IWXAPI.handleIntent with this activity as the handler, and onResp posts the pay
 * result code as a string and then finishes.
 */
package com.example.feng.mybabyonline.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信支付后回到这里，发 RxBus 27 让订单页向服务器查询订单支付状态（GET_ORDER_RSP），然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // If the SDK does not handle the intent no callback will arrive, so the activity closes at
        // once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest intent delivered to this activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types post nothing but still close the screen; the posted value is
        // errCode as text, e.g. 0 becomes "0".
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            RxBus.getDefault().postWithCode(27, String.valueOf(resp.errCode));
        }
        finish();
    }
}
