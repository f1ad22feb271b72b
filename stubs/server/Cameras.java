// Stand-in of the app's backend (macs_kindy): cameras and orders (the class's live cameras, the membership, its orders and coupons).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import server.Server.Fail;
import server.Server.Req;

/** Handlers of cameras and orders (the class's live cameras, the membership, its orders and coupons); result = result_data. */
class Cameras {
    static final long DAY = 24L * 3600 * 1000;

    private final Store db;
    private final Accounts accounts;

    Cameras(Store db, Accounts accounts) {
        this.db = db;
        this.accounts = accounts;
    }

    /**
     * The parent's membership state as the app keeps it (permission_stat): 0 usable, 1 the trial is over, 2 the
     * package is over. A parent without an end date (just registered) is in the trial.
     */
    static int permissionStat(JsonObject parent) {
        if (!parent.has("endTime") || parent.get("endTime").getAsLong() >= System.currentTimeMillis()) return 0;
        return parent.has("trial") && parent.get("trial").getAsBoolean() ? 1 : 2;
    }

    /** True when the camera is open at the time: no windows, or a window of that weekday (1 Mon … 7 Sun, 0 daily). */
    static boolean open(JsonObject camera, LocalDateTime at) {
        JsonArray windows = windows(camera);
        if (windows.size() == 0) return true;
        for (JsonElement e : windows) {
            JsonObject w = e.getAsJsonObject();
            int day = w.get("weekDay").getAsInt();
            LocalTime start = LocalTime.parse(Store.text(w, "startDate")), end = LocalTime.parse(Store.text(w, "endtDate"));
            if ((day == 0 || day == at.getDayOfWeek().getValue()) && !at.toLocalTime().isBefore(start)
                    && !at.toLocalTime().isAfter(end)) return true;
        }
        return false;
    }

    private static JsonArray windows(JsonObject camera) {
        return camera.has("videoManagerSwitch") ? camera.getAsJsonArray("videoManagerSwitch") : new JsonArray();
    }

    /** GET_VIDEO_BY_GRADEID: gradeId → the class's cameras (VideoInfo), each with its opening windows ([] when none). */
    Object videosByGrade(Req q) throws Fail {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : db.findAll("cameras", "gradeId", q.need("gradeId"))) {
            JsonObject row = c.deepCopy();
            row.add("videoManagerSwitch", windows(c).deepCopy());
            rows.add(row);
        }
        return rows;
    }

    /**
     * PLAY_VIDEO: channelId, serviceCode, playType, type → a stream address of the camera's relay on this machine,
     * live://127.0.0.1:port?token=t, with a new token; refused for an expired membership and a camera that is
     * offline, switched off or out of its hours.
     */
    Object playVideo(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        if (permissionStat(parent) != 0) throw new Fail(9, "班级直播套餐已经到期");
        JsonObject camera = null;
        for (JsonObject c : db.findAll("cameras", "channelId", q.need("channelId"))) {
            if (Store.text(c, "serviceCode").equals(q.str("serviceCode"))) camera = c;
        }
        if (camera == null) throw new Fail(1, "设备不存在");
        if (camera.get("type").getAsInt() != 1) throw new Fail(1, "设备不在线");
        if (camera.get("status").getAsInt() != 1) throw new Fail(1, "设备未开启");
        if (!open(camera, LocalDateTime.now())) throw new Fail(1, "不在开放时间段");
        JsonObject stream = new JsonObject();
        stream.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        stream.addProperty("cameraId", camera.get("id").getAsInt());
        stream.addProperty("parentsId", parent.get("id").getAsInt());
        stream.addProperty("createTime", System.currentTimeMillis());
        db.table("streams").add(stream);
        return "live://127.0.0.1:" + q.ex.getLocalAddress().getPort() + "?token=" + Store.text(stream, "token");
    }

    /**
     * VIDEO_IS_OPEN: id → success while the camera is open; once its hours are over, the answer that closes the live
     * view: result_code "0302" as text (the app reads the raw text).
     */
    Object videoIsOpen(Req q) throws Fail {
        JsonObject camera = db.find("cameras", "id", q.num("id"));
        if (camera == null) throw new Fail(1, "设备不存在");
        if (camera.get("status").getAsInt() == 1 && open(camera, LocalDateTime.now())) return null;
        throw new Fail("0302", "不在开放时间段");
    }

    /** ADD_CHANNEL_IMAGES: channelId, serviceCode, address (an uploaded /macs_kindy/channel/ file) → the camera's cover. */
    Object addChannelImage(Req q) throws Fail {
        for (JsonObject c : db.findAll("cameras", "channelId", q.need("channelId"))) {
            if (Store.text(c, "serviceCode").equals(q.str("serviceCode"))) {
                c.addProperty("frameAddress", q.need("address"));
                return null;
            }
        }
        throw new Fail(1, "设备不存在");
    }

    /** GET_ALL_ORDER_TYPE: the packages on sale [{id, name, info, price}] (always a list: the app parses the raw body). */
    Object orderTypes(Req q) {
        return db.table("orderTypes");
    }

    /** GET_PARENTS_COUPON: parentId → the parent's cash coupons {id, info, count (yuan each), number}; none → no data. */
    Object coupon(Req q) throws Fail {
        for (JsonObject c : db.findAll("coupons", "parentsId", q.need("parentId"))) {
            if (c.get("number").getAsInt() > 0) return c;
        }
        return null;
    }

    /**
     * BUY_ORDER_PARENTS: object {orderTypeId, gradeId, price, couponCount, userCouponId?, phoneType, phoneIp} → an
     * order of the session parent. The price must be the package's less the coupons used. An order that the coupons
     * cover in full is paid at once (coupons used, membership extended) and answered with no data; else an unpaid
     * order is kept and its id answered.
     */
    Object buyOrder(Req q) throws Fail {
        JsonObject parent = accounts.sessionParent(q);
        JsonObject o = JsonParser.parseString(q.need("object")).getAsJsonObject();
        JsonObject type = db.find("orderTypes", "id", Store.text(o, "orderTypeId"));
        if (type == null) throw new Fail(1, "套餐不存在");
        if (db.find("classes", "id", Store.text(o, "gradeId")) == null) throw new Fail(1, "班级不存在");
        int used = (int) Math.ceil(o.has("couponCount") ? o.get("couponCount").getAsDouble() : 0);
        JsonObject coupon = null;
        if (used > 0) {
            coupon = db.find("coupons", "id", Store.text(o, "userCouponId"));
            if (coupon == null || !Store.text(coupon, "parentsId").equals(Store.text(parent, "id"))
                    || coupon.get("number").getAsInt() < used) throw new Fail(1, "代金券不足");
        }
        double price = Math.max(0, type.get("price").getAsDouble() - (coupon == null ? 0 : used * coupon.get("count").getAsDouble()));
        if (!o.has("price") || Math.abs(o.get("price").getAsDouble() - price) > 0.001) throw new Fail(1, "订单金额错误");
        JsonObject order = new JsonObject();
        int id = db.nextId("orders");
        order.addProperty("id", id);
        order.addProperty("orderCode", "KD" + System.currentTimeMillis() + id);
        order.addProperty("parentsId", parent.get("id").getAsInt());
        order.addProperty("orderTypeId", type.get("id").getAsInt());
        order.addProperty("gradeId", Store.text(o, "gradeId"));
        order.addProperty("price", price);
        order.addProperty("couponCount", used);
        if (coupon != null) order.addProperty("userCouponId", coupon.get("id").getAsInt());
        order.addProperty("createTime", System.currentTimeMillis());
        order.addProperty("status", 0);
        db.table("orders").add(order);
        if (price > 0) return String.valueOf(id);
        settle(order);
        return null;
    }

    /** Pays an order: uses its coupons, moves the parent's end date on by the package's days, ends the trial. */
    private void settle(JsonObject order) {
        JsonObject parent = db.find("parents", "id", Store.text(order, "parentsId"));
        JsonObject type = db.find("orderTypes", "id", Store.text(order, "orderTypeId"));
        JsonObject coupon = db.find("coupons", "id", Store.text(order, "userCouponId"));
        if (coupon != null) coupon.addProperty("number", coupon.get("number").getAsInt() - order.get("couponCount").getAsInt());
        long now = System.currentTimeMillis();
        long from = parent.has("endTime") ? Math.max(now, parent.get("endTime").getAsLong()) : now;
        parent.addProperty("endTime", from + type.get("days").getAsLong() * DAY);
        parent.addProperty("trial", false);
        order.addProperty("status", 1);
        order.addProperty("payEndTime", now);
    }

    /** PAY_ORDER: orderId, type 0 (WeChat) → the prepay parameters of an unpaid order of the session parent. */
    Object payOrder(Req q) throws Fail {
        JsonObject order = ownOrder(accounts.sessionParent(q), q.need("orderId"));
        if (order.get("status").getAsInt() == 1) throw new Fail(1, "订单已支付");
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", "YOUR_WX_APP_ID");
        pay.addProperty("partnerid", "1900000109");
        pay.addProperty("prepayid", "wx" + Store.text(order, "orderCode"));
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", Integer.toHexString(pay.toString().hashCode()));
        return pay;
    }

    /** GET_ORDER_RSP: orderId → "isPay" or "notPay" (nothing pays here but the coupons). */
    Object orderState(Req q) throws Fail {
        return ownOrder(accounts.sessionParent(q), q.need("orderId")).get("status").getAsInt() == 1 ? "isPay" : "notPay";
    }

    private JsonObject ownOrder(JsonObject parent, String orderId) throws Fail {
        JsonObject order = db.find("orders", "id", orderId);
        if (order == null || !Store.text(order, "parentsId").equals(Store.text(parent, "id"))) throw new Fail(1, "订单不存在");
        return order;
    }

    /** GET_BY_PARENTSID: parentId → {endTime (ms, the membership's end), userIcon, userName}. */
    Object parentInfo(Req q) throws Fail {
        JsonObject parent = db.find("parents", "id", q.need("parentId"));
        if (parent == null) throw new Fail(102, "账号不存在");
        JsonObject answer = new JsonObject();
        answer.addProperty("endTime", parent.has("endTime") ? parent.get("endTime").getAsLong() : 0L);
        answer.addProperty("userIcon", Store.text(parent, "userIcon"));
        answer.addProperty("userName", Store.text(parent, "userName"));
        return answer;
    }

    /** GET_ALL_ORDER: parentId → the parent's paid orders, newest first, each with its package {name, info, price}. */
    Object orders(Req q) throws Fail {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : db.findAll("orders", "parentsId", q.need("parentId"))) {
            if (o.get("status").getAsInt() != 1) continue;
            JsonObject row = o.deepCopy();
            JsonObject type = db.find("orderTypes", "id", Store.text(o, "orderTypeId"));
            row.add("orderType", type == null ? new JsonObject() : type.deepCopy());
            rows.add(0, row);
        }
        return rows;
    }

    /** DELETE_ORDER: parentId, orderId → deletes that parent's order record. */
    Object deleteOrder(Req q) throws Fail {
        String parentId = q.need("parentId"), orderId = q.need("orderId");
        for (Iterator<JsonObject> it = db.table("orders").iterator(); it.hasNext(); ) {
            JsonObject o = it.next();
            if (Store.text(o, "id").equals(orderId) && Store.text(o, "parentsId").equals(parentId)) {
                it.remove();
                return null;
            }
        }
        throw new Fail(1, "订单不存在");
    }
}
