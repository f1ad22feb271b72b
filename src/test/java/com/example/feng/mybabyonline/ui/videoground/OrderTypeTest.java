package com.example.feng.mybabyonline.ui.videoground;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.feng.mybabyonline.AppHarness;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.ui.home.KindergartenFragment;
import com.example.feng.mybabyonline.ui.home.ProxyActivity;
import com.example.feng.mybabyonline.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The membership's order screen: renewing from the expired camera list, the total with coupons, WeChat pay (which
 * never pays here) through the pay-result screen, an order that coupons settle, and the order history.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTypeTest extends AppHarness {

    private static final long DAY = 24L * 3600 * 1000;

    /** Logs the parent in as the app does at start, up to the home screen. */
    private void login(String phone) throws Exception {
        assertNotNull(AppHarness.loginHome(phone));
    }

    /** The order screen as its starters open it (no extras). */
    private Activity orders() throws Exception {
        Activity orders = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), OrderTypeAvtivity.class));
        AppHarness.run(1500);
        return orders;
    }

    /** The class cameras as the home grid opens them. */
    private Activity cameras() throws Exception {
        Activity cameras = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), ProxyActivity.class)
                .putExtra("index", 1).putExtra("title", KindergartenFragment.titles[1]));
        AppHarness.run(1500);
        return cameras;
    }

    /** Picks a package of the list; returns the total shown. */
    private static String choose(Activity orders, int position) throws Exception {
        ListView list = (ListView) orders.findViewById(R.id.lv_order_type);
        list.performItemClick(list.getChildAt(position), position, position);
        AppHarness.run(100);
        return ((TextView) orders.findViewById(R.id.tv_order_total)).getText().toString();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    private JsonObject parent(String phone) {
        return server.store().parentByPhone(phone);
    }

    @Test
    public void anExpiredTrialRenewsFromTheCameraListWithCouponsAndSeesTheCamerasAgain() throws Exception {
        login("13800000009");
        Activity cameras = cameras();
        cameras.findViewById(R.id.btn_renewals).performClick();
        ShadowActivity.IntentForResult renew = shadowOf(cameras).getNextStartedActivityForResult();
        Activity orders = AppHarness.launch(renew.intent);
        AppHarness.run(1500);
        List<String> texts = AppHarness.texts(orders);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("孙妈妈", "到期时间:" + day(1704067200000L),
                "新用户代金券，每张10元", "3张", "月卡", "季卡", "年卡", "班级直播30天", "￥30.0")));

        // three coupons of 10 cover the month card: paid without WeChat, the end date moves on 30 days
        assertEquals("总价￥0.0", choose(orders, 0));
        orders.findViewById(R.id.tv_confirm_order).performClick();
        AppHarness.run(1500);
        assertEquals("支付成功,您的套餐时间增加了", ShadowToast.getTextOfLatestToast());
        long end = parent("13800000009").get("endTime").getAsLong();
        assertTrue(Math.abs(end - System.currentTimeMillis() - 30 * DAY) < 60000);
        assertFalse(parent("13800000009").get("trial").getAsBoolean());
        assertEquals(0, server.store().find("coupons", "id", 1).get("number").getAsInt());
        assertTrue(AppHarness.texts(orders).contains("到期时间:" + day(end)));
        assertTrue(AppHarness.texts(orders).contains("￥30.0"));   // the paid order in the history

        // back to the camera list, which shows the cameras again
        orders.findViewById(R.id.back_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(orders).getResultCode());
        shadowOf(cameras).receiveResult(renew.intent, shadowOf(orders).getResultCode(), shadowOf(orders).getResultIntent());
        AppHarness.run(1500);
        assertEquals(View.GONE, cameras.findViewById(R.id.rl_overdue).getVisibility());
        assertTrue(AppHarness.texts(cameras).contains("小一班教室"));
        // opened again from the home grid, the cameras stay unlocked
        assertEquals(View.GONE, cameras().findViewById(R.id.rl_overdue).getVisibility());
    }

    @Test
    public void theTotalTakesOffTheCouponsAndAnUnpaidWeChatAnswerChangesNothing() throws Exception {
        login("13800000009");
        Activity orders = orders();
        assertEquals("总价￥268.0", choose(orders, 2));
        assertEquals("总价￥50.0", choose(orders, 1));
        orders.findViewById(R.id.tv_confirm_order).performClick();
        // the order, WeChat's prepay, then WeChat comes back to the pay-result screen: not paid
        Intent payResult = AppHarness.runUntilStarted(orders, WXPayEntryActivity.class, 5000);
        assertNotNull(payResult);
        JsonObject order = server.store().table("orders").get(server.store().table("orders").size() - 1);
        assertEquals(50.0, order.get("price").getAsDouble(), 0.001);
        assertEquals(3, order.get("couponCount").getAsInt());
        assertTrue(AppHarness.launch(payResult).isFinishing());
        AppHarness.run(1000);
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(1704067200000L, parent("13800000009").get("endTime").getAsLong());
        assertTrue(parent("13800000009").get("trial").getAsBoolean());
        assertEquals(3, server.store().find("coupons", "id", 1).get("number").getAsInt());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(orders).getResultCode());
        assertEquals(View.VISIBLE, cameras().findViewById(R.id.rl_overdue).getVisibility());   // still locked

        // without coupons the total is the package's price
        server.store().find("coupons", "id", 1).addProperty("number", 0);
        assertEquals("总价￥80.0", choose(orders(), 1));
    }

    @Test
    public void theOrderHistoryListsThePaidOrdersAndDeletesOne() throws Exception {
        login("13800000001");
        Activity orders = orders();
        List<String> texts = AppHarness.texts(orders);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("KD202406010002", "KD202403010001",
                "到期时间:" + day(4102444800000L))));
        assertTrue(texts.indexOf("KD202406010002") < texts.indexOf("KD202403010001"));   // newest first
        ListView records = (ListView) orders.findViewById(R.id.lv_order_record);
        records.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        AppHarness.run(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.store().find("orders", "orderCode", "KD202406010002"));
        assertFalse(AppHarness.texts(orders()).contains("KD202406010002"));
        assertTrue(AppHarness.texts(orders()).contains("KD202403010001"));
    }
}
