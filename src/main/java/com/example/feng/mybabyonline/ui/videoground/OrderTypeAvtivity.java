/*
 * Shows the membership purchase screen for the parent's default baby. It loads the package list,
 * the parent's coupon, the class grade, the profile and past orders through JSON POST requests,
 * and lets the user pick one package to buy. Picking a row stores it in selectedBean and
 * recomputes the total, minus any coupon deduction. Confirming sends a buy request. If coupons
 * cover the whole price and the server answers with an empty body, the purchase counts as done;
 * otherwise the reply is parsed as an order id and a WeChat payment request is sent. A later bus
 * event with code 27 queries the status of that stored order id, and a paid result refreshes the
 * profile, orders and coupon.
 */
package com.example.feng.mybabyonline.ui.videoground;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.compact.RxLifecycleCompact;

import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.api.MyCallback;
import com.example.feng.mybabyonline.app.BaseActivity;
import com.example.feng.mybabyonline.bean.BabyInfo;
import com.example.feng.mybabyonline.bean.CouponBean;
import com.example.feng.mybabyonline.bean.OrderRecordBean;
import com.example.feng.mybabyonline.bean.OrderTypeResBean;
import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.CommonAdapter;
import com.example.feng.mybabyonline.support.CommonViewHolder;
import com.example.feng.mybabyonline.support.customview.NoScrollListView;
import com.example.feng.mybabyonline.support.rxbus.RxBus;
import com.example.feng.mybabyonline.support.utils.IpUtils;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;
import com.example.feng.mybabyonline.support.utils.ShowImageUtil;
import com.example.uilibrary.utils.DateUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTypeAvtivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.lv_order_type)
    NoScrollListView lvOrderType;
    @BindView(R.id.tv_order_total)
    TextView tvOrderTotal;
    @BindView(R.id.tv_confirm_order)
    TextView tvConfirmOrder;
    @BindView(R.id.tv_overdue_date)
    TextView tvOverdueDate;
    @BindView(R.id.tv_parent_name)
    TextView tv_parent_name;
    @BindView(R.id.iv_parent_head)
    ImageView ivParentHead;
    @BindView(R.id.lv_order_record)
    NoScrollListView lvOrderRecord;
    @BindView(R.id.tv_cash_coupon_desc)
    TextView tvCashCouponDesc;
    @BindView(R.id.tv_cash_coupon_count)
    TextView tvCashCouponCount;
    /**
     * Package rows backing lvOrderType, filled from the GET_ALL_ORDER_TYPE reply. The item click
     * handler looks rows up both by position and by equality with selectedBean.
     */
    private List<OrderTypeResBean.ResultDataBean> datas;
    private User user;
    private BaseAdapter adapter;
    /**
     * Null until the first row click. getOrderId sends nothing while it is null, and
     * getPriceString assumes it is set.
     */
    private OrderTypeResBean.ResultDataBean selectedBean;//点击选中的套餐类型
    private IWXAPI api;
    private int id;
    private BabyInfo defaultBaby;
    private String ipAddress;
    /**
     * Set from the buy reply just before wxPay and read later by queryPayStatus, so the status
     * query always refers to the most recent order started here. It stays 0 until then.
     */
    private long orderId;
    private int babyId;
    /**
     * Raw reply body of GET_GRADE_BY_CHILDID, parsed as an int when an order is built. It stays
     * null when the baby's isOpen is not 1, because the request is then never sent.
     */
    private String gradeId;

    /**
     * Asks the server to delete one order record for the current parent. On success it removes
     * that same object from orderRecordBeans and refreshes the record list; the row's convert
     * passes in the very instance held by the list.
     */
    private void delOrderRecord(final OrderRecordBean orderRecordBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "DELETE_ORDER");
            jsonObject.put("parentId", PreferencesUtil.getUser().getId());
            jsonObject.put("orderId",orderRecordBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post().tag(getTagName()).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                showShortToast("删除成功");
                orderRecordBeans.remove(orderRecordBean);
                orderRecordAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Last coupon reply. While it is null (no reply yet, or a null reply), prices are shown and
     * sent without any deduction.
     */
    private CouponBean couponBean;
    private BaseAdapter orderRecordAdapter;
    private List<OrderRecordBean> orderRecordBeans;

    @Override
    protected void setupInjector() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleTv is used right after super.onCreate, so it must already be bound at this point.
        titleTv.setText("会员中心");
        datas = new ArrayList<>();
        // Each package row shows the name, info and price. The background's selected state mirrors
        // the bean's flag, so reused row views redraw the current choice correctly.
        adapter = new CommonAdapter<OrderTypeResBean.ResultDataBean>(this, datas, R.layout.item_lv_order_type) {
            @Override
            public void convert(CommonViewHolder holder, OrderTypeResBean.ResultDataBean resultDataBean) {
                holder.getTv(R.id.tv_order_title).setText(resultDataBean.getName());
                holder.getView(R.id.rl_bg).setSelected(resultDataBean.isSelected());
                holder.getTv(R.id.tv_order_explain).setText(resultDataBean.getInfo());
                holder.getTv(R.id.tv_price).setText("￥" + resultDataBean.getPrice());
            }
        };
        lvOrderType.setAdapter(adapter);
        lvOrderType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long idd) {
                // Clears the highlight on the previously chosen row, found by its index among the
                // list's current children, before marking the clicked one. This keeps one row at a
                // time looking selected.
                if (selectedBean != null) {
                    int indexOf = datas.indexOf(selectedBean);
                    View viewGroup = parent.getChildAt(indexOf);
                    viewGroup.findViewById(R.id.rl_bg).setSelected(false);
                    selectedBean.setSelected(false);
                }
                view.findViewById(R.id.rl_bg).setSelected(true);
                selectedBean = datas.get(position);
                selectedBean.setSelected(true);
                // The total is recomputed on every pick because the coupon deduction depends on
                // the chosen price.
                SpannableString str = getPriceString();
                tvOrderTotal.setText(str);
            }
        });
        orderRecordBeans = new ArrayList<>();
        orderRecordAdapter = new CommonAdapter<OrderRecordBean>(this, orderRecordBeans, R.layout.item_order_record) {
            @Override
            public void convert(CommonViewHolder holder, final OrderRecordBean orderRecordBean) {
                holder.getTv(R.id.tv_titles).setText(orderRecordBean.getOrderType().getName());
                holder.getTv(R.id.tv_time_of_duration).setText(orderRecordBean.getOrderType().getInfo());
                holder.getTv(R.id.tv_order_number).setText(orderRecordBean.getOrderCode());
                holder.getTv(R.id.tv_order_price).setText("￥" + orderRecordBean.getOrderType().getPrice());
                holder.getTv(R.id.tv_trade_time).setText("交易时间:" + DateUtil.getStrTime("yyyy-MM-dd HH:mm:ss", ((orderRecordBean.getPayEndTime()))));
                // The delete button captures this row's bean, so a click deletes exactly the
                // record drawn in this row.
                holder.getView(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delOrderRecord(orderRecordBean);
                    }
                });
            }
        };
        lvOrderRecord.setAdapter(orderRecordAdapter);
    }

    /**
     * Builds the total label for selectedBean, which must not be null. Without a coupon the full
     * price is shown unstyled. With a coupon, its value is getCount() times getNumber(). For price
     * 100, count 10 and number 3, the value 30 is below the price, so the label shows 100 - 30 =
     * 70. With number 12 the value 120 covers the price and the label shows 0.
     */
    private SpannableString getPriceString() {
        boolean payByCoupon = false;
        if (couponBean == null) {
            String str = "总价￥" + selectedBean.getPrice();
            return new SpannableString(str);
        }
        payByCoupon = couponBean.getCount() * couponBean.getNumber() >= selectedBean.getPrice();

        String str = "总价￥" + (payByCoupon?0:selectedBean.getPrice() - couponBean.getCount() * couponBean.getNumber());
        SpannableString span = new SpannableString(str);
        int color = Color.parseColor("#ff6d54");
        // Colors from index 2, just past the two-character prefix, to the end, so only the
        // currency sign and the amount are tinted.
        span.setSpan(new ForegroundColorSpan(color), 2, span.length(), 17);
        return span;
    }

    @Override
    protected int setRootViewId() {
        return R.layout.activity_order_type;
    }


    @Override
    protected void initData() {
        // Any String posted on the bus with code 27 triggers a payment status check. The lifecycle
        // binding ties this subscription to the activity.
        RxBus.getDefault().toObservableWithCode(27, String.class).compose(RxLifecycleCompact.<String>bind(this).withObservable()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                queryPayStatus();
            }
        });
        user = PreferencesUtil.getUser();
        // wxPay sends through the API object created and registered here, so initData must have
        // run before any purchase.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        //获取默认宝宝
        defaultBaby = new PreferencesUtil(this).getDefaultBaby();
        // Without a default baby nothing else can be loaded, so the screen closes before any
        // request is sent.
        if (defaultBaby == null) {
            showShortToast("您还未添加宝宝");
            finish();
            return;
        }
        babyId = defaultBaby.getId();
        // Grade and coupon are fetched only for a baby whose isOpen is 1. Otherwise gradeId and
        // couponBean stay null, and the confirm button refuses to order.
        if (defaultBaby.getIsOpen() == 1) {
            getGrade();
            getCoupon();
        }
        getParentInfo();
        getAllOrder();
        titleTv.setText(R.string.title_baby_order);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_ALL_ORDER_TYPE");
            OkGo.<String>post().tag(getTagName()).upJson(jsonObject).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // An empty reply leaves the package list empty. Otherwise the new rows are
                    // appended and the change notification is posted to the UI thread.
                    if (!TextUtils.isEmpty(s)) {
                        OrderTypeResBean bean = new Gson().fromJson(s, OrderTypeResBean.class);
                        datas.addAll(bean.getResult_data());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The device IP is read once here and sent with each buy request as phoneIp.
        ipAddress = IpUtils.getIPAddress(this);
    }

    /**
     * Fetches the parent's coupon, stores it even when null, and fills the coupon labels. The
     * reply can arrive after the user has already picked a package, so the total is recomputed in
     * that case. It also runs again after a completed payment to show the remaining coupons.
     */
    private void getCoupon() {
        try {
            JSONObject js = new JSONObject();
            js.put("requestCode", "GET_PARENTS_COUPON");
            js.put("parentId", user.getId());
            OkGo.<CouponBean>post().upJson(js).execute(new MyCallback<CouponBean>() {
                @Override
                public void onSuccess(CouponBean couponBean, Call call, Response response) {
                    OrderTypeAvtivity.this.couponBean = couponBean;
                    if (couponBean != null) {
                        tvCashCouponDesc.setText(couponBean.getInfo() + "");
                        tvCashCouponCount.setText(couponBean.getNumber() + "张");
                        if (selectedBean != null) {
                            SpannableString str = getPriceString();
                            tvOrderTotal.setText(str);
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the reply body as the grade id for the default baby; getOrderId later parses it with
     * Integer.parseInt.
     */
    private void getGrade() {
        JSONObject json = new JSONObject();
        try {
            json.put("childId", babyId);
            json.put("requestCode", "GET_GRADE_BY_CHILDID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post().tag(getTagName()).upJson(json).execute(new MyCallback<String>(this) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    gradeId = s;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick({R.id.back_btn, R.id.tv_confirm_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_confirm_order:
                // Buying requires the baby's isOpen flag to be 1, the same condition under which
                // grade and coupon were loaded.
                if (defaultBaby.getIsOpen() != 1) {
                    showShortToast("宝宝还未入园");
                    return;
                }
                getOrderId();
                break;
        }
    }

    /**
     * Does nothing until a package is chosen. The order JSON is sent as a string under the key
     * object. Price and coupon count follow getPriceString's rule. With price 100, count 10 and
     * number 12, the value 120 covers the price, so price becomes 0 and couponCount becomes 100 /
     * 10 = 10. With number 3, price becomes 70 and couponCount becomes 3.
     */
    private void getOrderId() {
        if (selectedBean == null) return;
        try {
            JSONObject order = new JSONObject();
            order.put("orderTypeId", selectedBean.getId());
            // A gradeId that is not a number throws NumberFormatException here, which is caught
            // below, so no request is sent.
            order.put("gradeId", Integer.parseInt(gradeId));
            if (couponBean == null) {
                order.put("couponCount", 0);
                order.put("price", selectedBean.getPrice());
            } else {
                boolean payByCoupon = couponBean.getCount() * couponBean.getNumber() >= selectedBean.getPrice();
                order.put("price", payByCoupon ? 0.0 : selectedBean.getPrice() - couponBean.getCount() * couponBean.getNumber());
                order.put("couponCount", payByCoupon ? selectedBean.getPrice() / couponBean.getCount() : couponBean.getNumber());
                order.put("userCouponId", couponBean.getId());
            }
            order.put("phoneType", 2);
            order.put("phoneIp", ipAddress);
            JSONObject json = new JSONObject();
            json.put("requestCode", "BUY_ORDER_PARENTS");
            json.put("object", order.toString());
            OkGo.<String>post().tag(getTagName()).upJson(json).execute(new MyCallback<String>() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // A full coupon payment with an empty reply needs no WeChat step, so it runs
                    // the same refresh as a paid status query. Any other reply is treated as a
                    // numeric order id.
                    if (couponBean != null && couponBean.getCount() * couponBean.getNumber() >= selectedBean.getPrice() && TextUtils.isEmpty(s)) {
                        showShortToast("支付成功,您的套餐时间增加了");
                        setResult(RESULT_OK);
                        user.setPermissionStat(0);//已支付：班级直播可用
                        PreferencesUtil.saveUser(user);
                        getParentInfo();
                        getAllOrder();
                        getCoupon();
                    } else {
                        // Stored before paying so queryPayStatus can later ask about this order.
                        orderId = Long.parseLong(s);
                        wxPay(orderId);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests signed payment parameters for the order and hands them to the WeChat SDK through
     * api. A reply missing any of the keys read below throws JSONException, and then no payment
     * request is sent.
     */
    private void wxPay(long orderId) {
        JSONObject js = new JSONObject();
        try {
            js.put("orderId", orderId);
            js.put("requestCode", "PAY_ORDER");
            js.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post().tag(getTagName()).upJson(js).execute(new MyCallback<String>() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject json = new JSONObject(s);
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    // packageValue and extData are fixed strings, not read from the reply.
                    req.packageValue = "Sign=WXPay";
                    req.sign = json.getString("sign");
                    req.extData = "app data";
                    api.sendReq(req);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Triggered by the bus event. It asks about the stored orderId and reacts to the three known
     * replies, ignoring any other text. A paid result updates the saved user and refreshes the
     * profile, order list and coupon.
     */
    private void queryPayStatus() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_ORDER_RSP");
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post().tag(getTagName()).upJson(jsonObject).execute(new MyCallback<String>() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if ("isPay".equals(s)) {
                    setResult(RESULT_OK);
                    user.setPermissionStat(0);//已支付：班级直播可用
                    PreferencesUtil.saveUser(user);
                    getParentInfo();
                    getAllOrder();
                    getCoupon();
                } else if ("notPay".equals(s)) {
                    showShortToast("未支付");
                } else if ("paying".equals(s)) {
                    showShortToast("支付状态待确认");
                }
            }
        });
    }

    /**
     * Loads the parent's expiry time, name and head icon. endTime is read as epoch milliseconds
     * and shown as yyyy-MM-dd, and the icon path is appended to a fixed server prefix.
     */
    void getParentInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_BY_PARENTSID");
            jsonObject.put("parentId", PreferencesUtil.getUser().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post().tag(getTagName()).upJson(jsonObject).execute(new MyCallback<String>() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                try {
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject js = new JSONObject(s);
                        long endTime = js.getLong("endTime");
                        String headUrl = js.getString("userIcon");
                        String userName = js.getString("userName");
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String date = format.format(new Date(endTime));
                        tvOverdueDate.setText("到期时间:" + date);
                        tv_parent_name.setText(userName);
                        ShowImageUtil.showHeadImage(OrderTypeAvtivity.this, "http://203.0.113.10:9012/macs_kindy/parents/" + headUrl, ivParentHead);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("Test", s);
            }
        });
    }

    /**
     * Replaces the record list with the server's list. A null reply keeps the old rows but still
     * refreshes the adapter.
     */
    void getAllOrder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestCode", "GET_ALL_ORDER");
            jsonObject.put("parentId", PreferencesUtil.getUser().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<List<OrderRecordBean>>post().tag(getTagName()).upJson(jsonObject).execute(new MyCallback<List<OrderRecordBean>>() {
            @Override
            public void onSuccess(List<OrderRecordBean> orderRecordBeen, Call call,
                                  Response response) {
                if (orderRecordBeen != null) {
                    orderRecordBeans.clear();
                    orderRecordBeans.addAll(orderRecordBeen);
                }
                orderRecordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
}
