/*
 * Stand-in server routes of the settings, account-safety and profile screens (part of the
 * stand-in backend, see StandInServer): bind or change the email, the new change-password flow
 * (SMS code to the bound phone, check it, set the new password) and the profile items (load and
 * save). Log out, bind phone, the SMS code of the login and the user info are StandInServer's own
 * routes. Seed: standin/seed-setting.json (the profile items and the seeded users' answers);
 * what the app saves stays on the user in memory (StandInServer.reset() drops it).
 */
package com.dranemex.newtiku.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.UUID;

public final class SettingRoutes {

    private static final String EMAIL = "^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$";

    private final JsonObject seed;

    private SettingRoutes(String baseUrl) {
        seed = StandInServer.readSeed("seed-setting.json", baseUrl);
    }

    static void register(StandInServer server) {
        SettingRoutes r = new SettingRoutes(server.baseUrl());
        // Email: set directly for the session user; a malformed address is refused.
        server.routes.put("ucenter/prod-api/personal/myInfo/directSetEmail", call -> {
            JsonObject user = loggedIn(call);
            String email = call.require("email");
            if (!email.matches(EMAIL)) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "邮箱格式不正确");
            }
            user.addProperty("email", email);
            return new JsonPrimitive("邮箱绑定成功");
        });
        // Change password, step 1: a code to the phone bound to this account (and no other).
        server.routes.put("ucenter/prod-api/user/pwd/sendMobile", call -> {
            JsonObject user = loggedIn(call);
            String mobile = call.require("mobile");
            if (!mobile.equals(StandInServer.str(user, "mobile"))) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "请使用账号绑定的手机号");
            }
            server.codes.put(mobile, String.format("%06d", Math.abs(UUID.randomUUID().hashCode()) % 1000000));
            return new JsonPrimitive("验证码已发送");
        });
        // Step 2: the code is checked (and stays good for step 3).
        server.routes.put("ucenter/prod-api/user/pwd/vertifyMobile", call -> {
            JsonObject user = loggedIn(call);
            checkCode(server, user, call, false);
            return new JsonPrimitive("验证成功");
        });
        // Step 3: the same code once more with the new password; the code is used up.
        server.routes.put("ucenter/prod-api/user/pwd/updatePwd", call -> {
            JsonObject user = loggedIn(call);
            String password = call.require("newpwd");
            if (password.length() < 6 || password.length() > 20) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "密码长度为6-20位");
            }
            checkCode(server, user, call, true);
            user.addProperty("password", password);
            return new JsonPrimitive("密码修改成功");
        });
        // Profile items: every item of the seed with this user's answer ("" when none).
        server.routes.put("ucenter/prod-api/personal/Myinfo/getNewRegisInfo", call -> {
            JsonObject answers = r.answers(loggedIn(call));
            JsonArray items = new JsonArray();
            for (JsonElement e : r.seed.getAsJsonArray("registerFields")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("value", StandInServer.str(answers, item.get("key").getAsString()));
                items.add(item);
            }
            return items;
        });
        // Saves the items sent (only known ones; an empty answer is refused).
        server.routes.put("ucenter/prod-api/personal/Myinfo/newRegisInfo", call -> {
            JsonObject user = loggedIn(call);
            JsonObject answers = r.answers(user);
            JsonObject changed = new JsonObject();
            for (JsonElement e : r.seed.getAsJsonArray("registerFields")) {
                JsonObject field = e.getAsJsonObject();
                String key = field.get("key").getAsString();
                if (!call.params.containsKey(key)) {
                    continue;
                }
                String value = call.params.get(key).trim();
                if (value.isEmpty()) {
                    throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "请填写" + field.get("title").getAsString());
                }
                changed.addProperty(key, value);
            }
            if (changed.size() == 0) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "没有要保存的资料");
            }
            for (Map.Entry<String, JsonElement> e : changed.entrySet()) {
                answers.add(e.getKey(), e.getValue());
            }
            user.add("register_info", answers);
            return new JsonPrimitive("保存成功");
        });
    }

    /** A field of a user as the server holds it now ("" when unset): what a test checks after the app's requests. */
    public static String userField(StandInServer server, String uid, String field) {
        JsonObject user = server.findUser("uid", uid);
        return user == null ? "" : StandInServer.str(user, field);
    }

    /** The user's saved profile answers, else the seed's answers for this uid, else none. */
    private JsonObject answers(JsonObject user) {
        JsonElement saved = user.get("register_info");
        if (saved != null && saved.isJsonObject()) {
            return saved.getAsJsonObject();
        }
        JsonElement seeded = seed.getAsJsonObject("registerInfo").get(StandInServer.str(user, "uid"));
        return seeded == null ? new JsonObject() : seeded.getAsJsonObject().deepCopy();
    }

    private static void checkCode(StandInServer server, JsonObject user, StandInServer.Call call, boolean useUp)
            throws StandInServer.ApiError {
        String mobile = call.require("mobile");
        String code = call.require("code");
        if (!mobile.equals(StandInServer.str(user, "mobile")) || !code.equals(server.codes.get(mobile))) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "验证码错误");
        }
        if (useUp) {
            server.codes.remove(mobile);
        }
    }

    private static JsonObject loggedIn(StandInServer.Call call) throws StandInServer.ApiError {
        if (call.user == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_NOT_LOGGED_IN, "登入信息过期，请重新登入");
        }
        return call.user;
    }
}
