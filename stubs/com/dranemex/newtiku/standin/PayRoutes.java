/*
 * Stand-in server routes of the new pay screen (part of the stand-in backend, see StandInServer):
 * createOrder makes an order from the request (its number, the pay type, the price the page sends,
 * the session user if any) and answers with the pay parameters of the chosen pay type (2 Alipay,
 * 7 WeChat, 10 JD). The signatures are digests of the parameters made here, not a merchant's
 * key: no pay SDK can take money with them. Orders stay in memory, unpaid.
 */
package com.dranemex.newtiku.standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PayRoutes {

    private static final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private static final AtomicLong serial = new AtomicLong(System.currentTimeMillis() % 100000000L);

    private PayRoutes() {
    }

    static void register(StandInServer server) {
        server.routes.put("pay/prod-api/pay/order/createOrder", call -> {
            String payType = call.require("pay_type");
            if (!payType.equals("2") && !payType.equals("7") && !payType.equals("10")) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "不支持的支付方式");
            }
            String orderSn = "SN" + serial.incrementAndGet();
            String price = call.params.getOrDefault("price", "0.00");
            JsonObject order = new JsonObject();
            order.addProperty("order_sn", orderSn);
            order.addProperty("pay_type", payType);
            order.addProperty("price", price);
            order.addProperty("uid", call.user == null ? "" : StandInServer.str(call.user, "uid"));
            order.addProperty("status", "unpaid");
            orders.put(orderSn, order);

            JsonObject result = new JsonObject();
            result.addProperty("order_sn", orderSn);
            if (payType.equals("2")) {
                String arg = "out_trade_no=\"" + orderSn + "\"&subject=\"order " + orderSn
                        + "\"&total_fee=\"" + price + "\"";
                result.addProperty("out_trade_no", orderSn);
                result.addProperty("arg", arg);
                result.addProperty("sign_type", "RSA2");
                result.addProperty("sign", digest(arg));
            } else if (payType.equals("7")) {
                String nonce = UUID.randomUUID().toString().replace("-", "");
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                String prepayId = "wx" + orderSn;
                result.addProperty("appid", "standin-app");
                result.addProperty("partnerid", "standin-partner");
                result.addProperty("prepayid", prepayId);
                result.addProperty("noncestr", nonce);
                result.addProperty("timestamp", timestamp);
                result.addProperty("package", "Sign=WXPay");
                result.addProperty("sign", digest(prepayId + nonce + timestamp));
            } else {
                result.addProperty("orderId", orderSn);
                result.addProperty("sign", digest(orderSn + price));
            }
            return result;
        });
    }

    /** The order the server made under this number (a copy), or null. */
    public static JsonObject order(String orderSn) {
        JsonObject order = orders.get(orderSn);
        return order == null ? null : order.deepCopy();
    }

    private static String digest(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
