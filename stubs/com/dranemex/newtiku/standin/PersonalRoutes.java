/*
 * Stand-in server routes of the older generation's personal centre: personal stats and info,
 * group and course checkout (orders are recorded and stay unpaid), delivery address, coupons, pay
 * records, bought lessons, parcels with their tracking steps, the points shop (gift list, detail,
 * exchange: points deducted, stock lowered, a record added), the task centre, promotion rewards and
 * withdrawals, the invite poster and the feedback thread. Seed: standin/seed-personal.json; what
 * the app sends changes the in-memory state of its user.
 * The user is the session's user, else the one named by the request's username or uid; requests
 * that name nobody get ERR_NOT_LOGGED_IN. A user the seed does not know starts with empty data.
 */
package com.dranemex.newtiku.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PersonalRoutes {

    /** Order type of a group (战队) purchase, as the pay records tell them apart. */
    static final int ORDER_TYPE_GROUP = 1;
    static final int PAY_WX = 1;
    static final int PAY_ALI = 2;

    private static PersonalRoutes current;

    private final StandInServer server;
    private JsonObject seed;
    /** uid -> the user's personal data (a copy of the seed's entry, changed by requests) */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private JsonArray gifts;
    private int nextOrder;
    private int nextAddress;

    private PersonalRoutes(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        PersonalRoutes p = new PersonalRoutes(server);
        current = p;
        p.reset();
        Map<String, StandInServer.Route> r = server.routes;
        r.put("openapi/newtk/personal", p::personal);
        r.put("api/perfectInfo", p::perfectInfo);
        r.put("api/newtkOrderinfo", p::orderInfo);
        r.put("api/countZkbOrder", p::orderInfo);
        r.put("api/createZkbOrder", p::createGroupOrder);
        r.put("api/preZKOrder", p::courseOrderInfo);
        r.put("api/createZKOrder", p::createCourseOrder);
        r.put("api/addUserAddress", p::addAddress);
        r.put("api/zkbUserPayLog", call -> p.list(call, "paylog"));
        r.put("api/getNewtkCoupon", call -> p.list(call, "coupons"));
        r.put("openapi/order/getBuyLesson", call -> p.list(call, "lessons"));
        r.put("api/newtkMyExpress", call -> p.list(call, "express"));
        r.put("api/TrackMsg", p::track);
        r.put("openapi/score/getGiftList", p::giftList);
        r.put("openapi/score/getGiftDetail", p::giftDetail);
        r.put("api/giftExchange", p::giftExchange);
        r.put("openapi/score/getGiftRecord", call -> p.list(call, "giftRecords"));
        r.put("api/getSignDetail", call -> p.copy(call, "sign"));
        r.put("api/getPromotion", p::promotion);
        r.put("api/getUserRewardDetail", p::rewardDetail);
        r.put("api/applyCashOut", p::cashOut);
        r.put("api/createInvite", p::invite);
        r.put("openapi/thread/getfeedback", p::feedback);
        r.put("openapi/thread/getFeedLog", p::feedLog);
        r.put("api/newtkPostFeedback", p::postFeedback);
        // the old generation reports each failed request here (HttpCallBack.thirdBind)
        r.putIfAbsent("api/appRequestLog", call -> JsonNull.INSTANCE);
    }

    /** The personal-centre state of the running server; null before StandInServer.start(). */
    public static PersonalRoutes get() {
        return current;
    }

    /** Back to the seed. */
    public synchronized void reset() {
        seed = StandInServer.readSeed("seed-personal.json", server.baseUrl());
        users.clear();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(StandInServer.str(u, "uid"), u);
        }
        gifts = seed.getAsJsonArray("gifts").deepCopy();
        orders.clear();
        nextOrder = 1;
        nextAddress = 1;
    }

    // ---- what tests read and the stand-in's own operator does

    /** The orders the app has created, oldest first (all unpaid: payments here never complete). */
    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    /** The user's personal data as the server keeps it (score, records, parcels, feedback...). */
    public synchronized JsonObject user(String uid) {
        return users.get(uid);
    }

    /** The gift as the server keeps it (stock). */
    public synchronized JsonObject gift(int id) {
        return findGift(id);
    }

    /**
     * Ships the user's gift record at the given index, as the warehouse does: it gets a carrier and
     * a tracking number whose first step is "picked up".
     */
    public synchronized void ship(String uid, int index, String express, String deliverySn) {
        JsonObject record = users.get(uid).getAsJsonArray("giftRecords").get(index).getAsJsonObject();
        record.addProperty("express", express);
        record.addProperty("delivery_sn", deliverySn);
        JsonObject tracks = seed.getAsJsonObject("tracks");
        if (!tracks.has(deliverySn)) {
            JsonArray steps = new JsonArray();
            JsonObject step = new JsonObject();
            step.addProperty("AcceptTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            step.addProperty("AcceptStation", "快件已揽收");
            steps.add(step);
            tracks.add(deliverySn, steps);
        }
    }

    /** A teacher answers the user's latest feedback; the app's feed-log poll then reports it. */
    public synchronized void reply(String uid, String teacher, String message) {
        JsonObject u = users.get(uid);
        JsonArray threads = u.getAsJsonArray("feedback");
        JsonObject last = threads.get(threads.size() - 1).getAsJsonObject();
        JsonObject comment = new JsonObject();
        comment.addProperty("username", teacher);
        comment.addProperty("avatar", "");
        comment.addProperty("message", message);
        last.getAsJsonArray("comment").add(comment);
        u.addProperty("feedbackUnread", true);
    }

    // ---- the user

    private synchronized JsonObject data(StandInServer.Call call) throws StandInServer.ApiError {
        String uid = null;
        if (call.user != null) {
            uid = StandInServer.str(call.user, "uid");
        } else if (!call.params.getOrDefault("uid", "").isEmpty()) {
            uid = call.params.get("uid");
        } else if (!call.params.getOrDefault("username", "").isEmpty()) {
            JsonObject account = server.findUser("username", call.params.get("username"));
            uid = account == null ? null : StandInServer.str(account, "uid");
        }
        if (uid == null || uid.isEmpty()) {
            throw new StandInServer.ApiError(StandInServer.ERR_NOT_LOGGED_IN, "登入信息过期，请重新登入");
        }
        JsonObject u = users.get(uid);
        if (u == null) {
            u = emptyUser(uid);
            users.put(uid, u);
        }
        return u;
    }

    private static JsonObject emptyUser(String uid) {
        JsonObject u = new JsonObject();
        u.addProperty("uid", uid);
        for (String k : new String[]{"colock_num", "listen_num", "praxis_num"}) {
            u.addProperty(k, "0");
        }
        u.addProperty("subject_id", "");
        u.addProperty("is_group", 0);
        u.addProperty("show", 0);
        u.addProperty("img", "");
        u.add("groupInfo", new JsonArray());
        JsonObject info = new JsonObject();
        for (String k : new String[]{"company", "professor", "truename", "IDcard"}) {
            info.addProperty(k, "");
        }
        u.add("userinfo", info);
        u.addProperty("newtk_score", 0);
        u.addProperty("is_vip", 0);
        u.addProperty("allow", 1);
        for (String k : new String[]{"coupons", "paylog", "lessons", "express", "giftRecords", "feedback"}) {
            u.add(k, new JsonArray());
        }
        u.add("address", JsonNull.INSTANCE);
        JsonObject sign = new JsonObject();
        sign.addProperty("my_coin", "0");
        sign.addProperty("continue_day", "0");
        sign.add("img", new JsonArray());
        sign.addProperty("addthread", "0/3");
        sign.addProperty("reply", "0/5");
        sign.addProperty("share", "0/1");
        u.add("sign", sign);
        JsonObject promotion = new JsonObject();
        promotion.addProperty("get_money", "0.00");
        promotion.addProperty("save_money", "0.00");
        promotion.addProperty("apply_money", 0);
        promotion.addProperty("count_user", 0);
        promotion.add("invite_log", new JsonArray());
        promotion.add("cashout_log", new JsonArray());
        u.add("promotion", promotion);
        u.addProperty("feedbackUnread", false);
        return u;
    }

    /** The user's rows under key, one page of them when the request names a page. */
    private synchronized JsonElement list(StandInServer.Call call, String key) throws StandInServer.ApiError {
        return page(call, data(call).getAsJsonArray(key));
    }

    private synchronized JsonElement copy(StandInServer.Call call, String key) throws StandInServer.ApiError {
        return data(call).get(key).deepCopy();
    }

    // ---- personal centre

    private JsonElement personal(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject u = data(call);
        JsonObject result = new JsonObject();
        for (String k : new String[]{"colock_num", "listen_num", "praxis_num", "subject_id", "is_group", "show", "img",
                "groupInfo", "userinfo"}) {
            result.add(k, u.get(k).deepCopy());
        }
        return result;
    }

    private synchronized JsonElement perfectInfo(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject u = data(call);
        String company = call.params.getOrDefault("company", "").trim();
        String professor = call.params.getOrDefault("professor", "").trim();
        String idCard = call.params.getOrDefault("IDcard", "").trim();
        if (company.isEmpty() || professor.isEmpty()) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "请填写公司和职位");
        }
        if (!idCard.isEmpty() && !idCard.matches("\\d{15}|\\d{17}[\\dXx]")) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "身份证号格式不正确");
        }
        JsonObject info = u.getAsJsonObject("userinfo");
        info.addProperty("company", company);
        info.addProperty("professor", professor);
        info.addProperty("truename", call.params.getOrDefault("truename", "").trim());
        info.addProperty("IDcard", idCard);
        return JsonNull.INSTANCE;
    }

    // ---- group checkout

    /** Order info for the group: price, the user's coupons (those named in coupon_id ticked), total. */
    private synchronized JsonElement orderInfo(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject u = data(call);
        List<String> selected = ids(call.params.getOrDefault("coupon_id", ""));
        int price = seed.get("groupPrice").getAsInt();
        int couponMoney = 0;
        JsonArray couponInfo = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", c.get("id"));
            item.add("coupon_name", c.get("coupon_name"));
            item.add("tag_name", c.get("tag_name"));
            item.addProperty("money", c.get("money").getAsString());
            item.add("end_time", c.get("end_time"));
            boolean on = selected.contains(StandInServer.str(c, "id"));
            item.addProperty("is_select", on ? 1 : 0);
            if (on) {
                couponMoney += c.get("money").getAsInt();
            }
            couponInfo.add(item);
        }
        couponMoney = Math.min(couponMoney, price);
        int money = price - couponMoney;
        JsonObject result = new JsonObject();
        result.addProperty("money", money);
        result.addProperty("order_type", ORDER_TYPE_GROUP);
        result.addProperty("is_coupon", couponInfo.size() > 0 ? 1 : 0);
        result.addProperty("coupon_money", couponMoney);
        JsonObject header = new JsonObject();
        header.add("title", seed.get("groupName"));
        header.addProperty("value", "￥" + price);
        result.add("headerInfo", header);
        JsonArray priceInfo = new JsonArray();
        priceInfo.add(row("商品金额", String.valueOf(price)));
        if (couponMoney > 0) {
            priceInfo.add(row("学习券", "-" + couponMoney));
        }
        priceInfo.add(row("实付金额", String.valueOf(money)));
        result.add("priceInfo", priceInfo);
        result.add("couponInfo", couponInfo);
        return result;
    }

    private synchronized JsonElement createGroupOrder(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject u = data(call);
        // the amount must be what the server works out for these coupons
        JsonObject info = orderInfo(call).getAsJsonObject();
        int money = parseInt(call.require("money"));
        if (money != info.get("money").getAsInt()) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "订单金额有误，请重新下单");
        }
        JsonObject order = order(call, u, money);
        order.addProperty("order_type", parseInt(call.params.getOrDefault("order_type", "1")));
        order.addProperty("rl_groupid", call.params.getOrDefault("rl_groupid", ""));
        order.addProperty("coupon_id", call.params.getOrDefault("coupon_id", ""));
        return payOrder(order);
    }

    // ---- course checkout

    /** Subjects for sale with those in subject_ids selected, the delivery address and the totals. */
    private synchronized JsonElement courseOrderInfo(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject u = data(call);
        List<String> selected = ids(call.params.getOrDefault("subject_ids", ""));
        JsonArray subjects = new JsonArray();
        int money = 0;
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            boolean on = selected.contains(StandInServer.str(s, "id"));
            s.addProperty("select", on ? 1 : 0);
            if (on) {
                money += parseInt(StandInServer.str(s, "price"));
            }
            subjects.add(s);
        }
        JsonObject result = new JsonObject();
        result.addProperty("money", money);
        result.addProperty("discount", 0);
        result.addProperty("real_money", money);
        result.add("address", u.get("address").deepCopy());
        result.add("subjects", subjects);
        return result;
    }

    private synchronized JsonElement createCourseOrder(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject u = data(call);
        List<String> subjects = ids(call.params.getOrDefault("subject_id", ""));
        if (subjects.isEmpty()) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "请选择科目");
        }
        JsonElement address = u.get("address");
        if (address.isJsonNull() || !StandInServer.str(address.getAsJsonObject(), "id").equals(call.params.getOrDefault("address_id", ""))) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "请添加收货地址");
        }
        int money = 0;
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            if (subjects.contains(StandInServer.str(e.getAsJsonObject(), "id"))) {
                money += parseInt(StandInServer.str(e.getAsJsonObject(), "price"));
            }
        }
        if (money != parseInt(call.params.getOrDefault("real_money", "-1"))) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "订单金额有误，请重新下单");
        }
        JsonObject order = order(call, u, money);
        order.addProperty("order_type", 3);
        order.addProperty("subject_id", String.join(",", subjects));
        order.add("address", address.deepCopy());
        return payOrder(order);
    }

    private synchronized JsonElement addAddress(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject u = data(call);
        String mobile = call.require("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "手机号码格式不正确");
        }
        JsonObject address = new JsonObject();
        address.addProperty("id", "a" + (100 + nextAddress++));
        address.addProperty("receiver", call.require("receiver"));
        address.addProperty("mobile", mobile);
        address.addProperty("province", call.params.getOrDefault("province", ""));
        address.addProperty("city", call.params.getOrDefault("city", ""));
        address.addProperty("detail_address", call.require("detail_address"));
        u.add("address", address);
        return address.deepCopy();
    }

    private JsonObject order(StandInServer.Call call, JsonObject u, int money) throws StandInServer.ApiError {
        int payType = parseInt(call.require("pay_type"));
        if (payType != PAY_WX && payType != PAY_ALI) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "不支持的支付方式");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.format(Locale.ROOT, "ZKB%06d", nextOrder++));
        order.addProperty("uid", StandInServer.str(u, "uid"));
        order.addProperty("money", money);
        order.addProperty("pay_type", payType);
        order.addProperty("status", "unpaid");
        orders.add(order);
        return order;
    }

    /** What the pay client needs for the order; the stand-in never reports it paid. */
    private static JsonElement payOrder(JsonObject order) {
        String id = StandInServer.str(order, "order_id");
        JsonObject pay = new JsonObject();
        // Both branches sign with the fixed text "standin" rather than a signature made with a
        // merchant's key, so a pay SDK handed these parameters cannot complete a payment, unlike a
        // real pay backend's answer, which the pay service accepts.
        if (order.get("pay_type").getAsInt() == PAY_WX) {
            pay.addProperty("appid", "wx-standin");
            pay.addProperty("partnerid", "standin");
            pay.addProperty("prepayid", "prepay-" + id);
            pay.addProperty("noncestr", Integer.toHexString(id.hashCode()));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("sign", "standin");
        } else {
            pay.addProperty("arg", "out_trade_no=" + id + "&total_amount=" + order.get("money").getAsInt());
            pay.addProperty("sign", "standin");
            pay.addProperty("sign_type", "RSA2");
        }
        return pay;
    }

    // ---- parcels

    private synchronized JsonElement track(StandInServer.Call call) throws StandInServer.ApiError {
        String trackNum = call.params.getOrDefault("track_num", "");
        JsonObject tracks = seed.getAsJsonObject("tracks");
        if (trackNum.isEmpty() || !tracks.has(trackNum)) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "暂无物流信息");
        }
        JsonArray steps = tracks.getAsJsonArray(trackNum);
        JsonObject result = new JsonObject();
        result.add("Traces", steps.deepCopy());
        // the gift parcel page reads the steps as a list of rows (one text each)
        JsonArray list = new JsonArray();
        for (JsonElement e : steps) {
            JsonObject row = new JsonObject();
            row.addProperty("live_name", StandInServer.str(e.getAsJsonObject(), "AcceptTime") + " "
                    + StandInServer.str(e.getAsJsonObject(), "AcceptStation"));
            list.add(row);
        }
        result.add("list", list);
        return result;
    }

    // ---- points shop

    private synchronized JsonElement giftList(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject u = data(call);
        JsonObject userinfo = new JsonObject();
        userinfo.addProperty("balance", u.get("newtk_score").getAsInt());
        userinfo.addProperty("newtk_score", u.get("newtk_score").getAsString());
        userinfo.add("allow", u.get("allow"));
        userinfo.add("is_vip", u.get("is_vip"));
        JsonObject result = new JsonObject();
        result.add("userinfo", userinfo);
        result.add("list", page(call, gifts));
        return result;
    }

    private synchronized JsonElement giftDetail(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject gift = findGift(parseInt(call.require("id")));
        if (gift == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "礼品不存在");
        }
        return gift.deepCopy();
    }

    private synchronized JsonElement giftExchange(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject u = data(call);
        JsonObject gift = findGift(parseInt(call.require("id")));
        if (gift == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "礼品不存在");
        }
        call.require("receiver");
        call.require("mobile");
        call.require("address");
        int score = u.get("newtk_score").getAsInt();
        int price = gift.get("price").getAsInt();
        if (gift.get("stock").getAsInt() <= 0) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "库存不足");
        }
        if (gift.get("is_vip").getAsInt() == 1 && u.get("is_vip").getAsInt() != 1) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "您不是VIP,不可兑换VIP专属礼品");
        }
        if (u.get("allow").getAsInt() != 1) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "这周兑换过了,下周再来看看吧");
        }
        if (score < price) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "积分不足");
        }
        u.addProperty("newtk_score", score - price);
        u.getAsJsonObject("sign").addProperty("my_coin", String.valueOf(score - price));
        u.addProperty("allow", 0);
        gift.addProperty("stock", gift.get("stock").getAsInt() - 1);
        JsonObject record = new JsonObject();
        record.add("name", gift.get("name"));
        record.add("img", gift.get("img"));
        record.addProperty("price", price);
        record.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        record.add("express", JsonNull.INSTANCE);
        record.add("delivery_sn", JsonNull.INSTANCE);
        record.addProperty("receiver", call.params.get("receiver"));
        record.addProperty("mobile", call.params.get("mobile"));
        record.addProperty("address", call.params.get("address"));
        record.addProperty("reason", call.params.getOrDefault("reason", ""));
        // newest first
        JsonArray records = new JsonArray();
        records.add(record);
        records.addAll(u.getAsJsonArray("giftRecords"));
        u.add("giftRecords", records);
        return JsonNull.INSTANCE;
    }

    private JsonObject findGift(int id) {
        for (JsonElement e : gifts) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- promotion

    private synchronized JsonElement promotion(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject p = data(call).getAsJsonObject("promotion");
        JsonObject result = new JsonObject();
        for (String k : new String[]{"background_img", "get_money", "share_str", "share_url", "share_title", "share_logo"}) {
            result.addProperty(k, StandInServer.str(p, k));
        }
        result.add("rank", seed.getAsJsonArray("promotionRank").deepCopy());
        return result;
    }

    private synchronized JsonElement rewardDetail(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject p = data(call).getAsJsonObject("promotion");
        JsonObject result = new JsonObject();
        for (String k : new String[]{"apply_money", "count_user", "save_money", "get_money", "invite_log", "cashout_log"}) {
            result.add(k, p.get(k).deepCopy());
        }
        return result;
    }

    /** Withdraws the whole withdrawable amount: a cash-out record "审核中" is added. */
    private synchronized JsonElement cashOut(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject p = data(call).getAsJsonObject("promotion");
        int available = p.get("apply_money").getAsInt();
        int asked = parseInt(call.require("apply_money"));
        if (available <= 0 || asked != available) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "可提现金额不足");
        }
        JsonObject log = new JsonObject();
        log.addProperty("money", asked + ".00");
        log.addProperty("status_name", "审核中");
        log.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        JsonArray logs = new JsonArray();
        logs.add(log);
        logs.addAll(p.getAsJsonArray("cashout_log"));
        p.add("cashout_log", logs);
        p.addProperty("apply_money", 0);
        return new JsonPrimitive("提现申请已提交");
    }

    private synchronized JsonElement invite(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject u = data(call);
        JsonObject result = new JsonObject();
        result.addProperty("qrcode", server.baseUrl() + "img/invite_qr_" + StandInServer.str(u, "uid") + ".png");
        return result;
    }

    // ---- feedback

    private synchronized JsonElement feedback(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject u = data(call);
        u.addProperty("feedbackUnread", false);
        JsonArray list = u.getAsJsonArray("feedback").deepCopy();
        JsonObject result = new JsonObject();
        result.addProperty("num", list.size());
        result.add("list", list);
        return result;
    }

    /** errNo 0 while a teacher's reply is unread, an error otherwise (the app shows its badge on 0). */
    private synchronized JsonElement feedLog(StandInServer.Call call) throws StandInServer.ApiError {
        if (!data(call).get("feedbackUnread").getAsBoolean()) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "没有新的回复");
        }
        return JsonNull.INSTANCE;
    }

    private synchronized JsonElement postFeedback(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject u = data(call);
        String content = call.require("content");
        JsonObject thread = new JsonObject();
        JsonObject account = server.findUser("uid", StandInServer.str(u, "uid"));
        thread.addProperty("username", call.params.getOrDefault("username",
                account == null ? "" : StandInServer.str(account, "username")));
        thread.addProperty("avatar", account == null ? "" : StandInServer.str(account, "avatar"));
        thread.addProperty("message", content);
        thread.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        thread.add("comment", new JsonArray());
        u.getAsJsonArray("feedback").add(thread);
        // published at once (status 1), read by the app next to errNo
        call.top.addProperty("status", 1);
        return JsonNull.INSTANCE;
    }

    // ---- helpers

    /** page (from 1) of limit (or num) rows; all rows when neither is sent. */
    private static JsonArray page(StandInServer.Call call, JsonArray all) {
        int limit = parseInt(call.params.getOrDefault("limit", call.params.getOrDefault("num", "0")));
        int page = Math.max(1, parseInt(call.params.getOrDefault("page", "1")));
        JsonArray out = new JsonArray();
        int from = limit > 0 ? (page - 1) * limit : 0;
        int to = limit > 0 ? Math.min(all.size(), from + limit) : all.size();
        for (int i = from; i < to; i++) {
            out.add(all.get(i).deepCopy());
        }
        return out;
    }

    private static JsonObject row(String title, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("value", value);
        return o;
    }

    /** "12, 15" or "c1,c2" -> its ids */
    private static List<String> ids(String text) {
        List<String> out = new ArrayList<>();
        for (String s : Arrays.asList(text.split(","))) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static int parseInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
