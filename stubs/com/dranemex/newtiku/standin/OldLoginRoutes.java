/*
 * Part of the stand-in for the app's backends (see StandInServer): the older generation's passport
 * endpoints (login by code or password, third-party login and binding, registration, password
 * recovery by phone or email, user name and avatar), on the same user store and code map as the
 * new generation's login. Passwords arrive RSA-encrypted with the app's public key; this class
 * holds the private half (seed file standin/seed-oldlogin.json, which also adds its users).
 * Errors use the codes the old screens handle (113 wrong password, 114 name taken with "newname"
 * suggestions, 1300 third-party account not bound, 2 account with no phone or email).
 */
package com.dranemex.newtiku.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

final class OldLoginRoutes {

    static final int ERR_PASSWORD = 113;
    static final int ERR_NAME_TAKEN = 114;
    static final int ERR_NOT_BOUND = 1300;
    static final int ERR_NO_BINDING = 2;

    private static JsonObject seed;
    /** uids whose recovery code was checked and who may now set a new password */
    private static final Set<String> VERIFIED = ConcurrentHashMap.newKeySet();
    /** mobiles whose registration code was checked */
    private static final Set<String> CHECKED_MOBILES = ConcurrentHashMap.newKeySet();

    private final StandInServer server;
    private final PrivateKey privateKey;

    private OldLoginRoutes(StandInServer server) throws Exception {
        this.server = server;
        byte[] key = Base64.getDecoder().decode(seed().get("rsaPrivateKey").getAsString());
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
    }

    private static synchronized JsonObject seed() {
        if (seed == null) {
            try (InputStream in = OldLoginRoutes.class.getClassLoader().getResourceAsStream("standin/seed-oldlogin.json")) {
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("seed file standin/seed-oldlogin.json", e);
            }
        }
        return seed;
    }

    /** Back to the seed: this file's users join the server's, no checked codes. */
    static void reset(StandInServer server) {
        JsonArray users = server.seed.getAsJsonArray("users");
        for (JsonElement user : seed().getAsJsonArray("users")) {
            if (server.findUser("uid", user.getAsJsonObject().get("uid").getAsString()) == null) {
                users.add(user.deepCopy());
            }
        }
        VERIFIED.clear();
        CHECKED_MOBILES.clear();
    }

    static void register(StandInServer server) {
        OldLoginRoutes r;
        try {
            r = new OldLoginRoutes(server);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in RSA key", e);
        }
        Map<String, StandInServer.Route> routes = server.routes;
        // Code login
        routes.put("api/sendMobileCodeNew", call -> r.sendCode(r.mobile(call)));
        routes.put("api/loginByMobileCodeNew", call -> {
            String mobile = r.mobile(call);
            r.checkCode(mobile, call.require("code"));
            JsonObject user = server.findUser("mobile", mobile);
            return r.oldLogin(call, user == null ? r.newUser(mobile) : user);
        });
        routes.put("openapi/user/loginByMobileCode", call -> {
            String mobile = r.mobile(call);
            if (!call.params.containsKey("code")) {
                return r.sendCode(mobile);
            }
            r.checkCode(mobile, call.require("code"));
            return r.oldLogin(call, r.userBy("mobile", mobile));
        });
        // Account login
        routes.put("openapi/user/userLoginNewAuth", call -> {
            String name = call.require("loginName");
            String password = r.decrypt(call.require("passwd"));
            JsonObject user = r.findAccount(name);
            if (user == null || StandInServer.str(user, "password").isEmpty()
                    || !password.equals(StandInServer.str(user, "password"))) {
                throw new StandInServer.ApiError(ERR_PASSWORD, "用户名或密码错误");
            }
            return r.oldLogin(call, user);
        });
        routes.put("openapi/user/getsessionid", call -> new JsonPrimitive(UUID.randomUUID().toString()));
        routes.put("openapi/user/setUserOnline", call -> {
            r.userBy("uid", call.require("uid"));
            return new JsonPrimitive("ok");
        });
        routes.put("api/getUserHeaderForMobile", call -> {
            JsonObject user = r.userBy("uid", call.require("uid"));
            JsonObject header = new JsonObject();
            header.addProperty("uid", StandInServer.str(user, "uid"));
            header.addProperty("username", StandInServer.str(user, "username"));
            header.addProperty("avatar", StandInServer.str(user, "avatar"));
            header.addProperty("is_avatar1", StandInServer.str(user, "avatar").isEmpty() ? "0" : "1");
            header.addProperty("is_username", user.has("is_username") ? StandInServer.str(user, "is_username") : "1");
            header.addProperty("mobile", StandInServer.str(user, "mobile"));
            header.addProperty("is_real_mobile", StandInServer.str(user, "mobile").isEmpty() ? 0 : 1);
            return header;
        });
        // Binding a mobile: code to the new mobile, then the code binds it to the uid
        routes.put("api/mobileAuth", call -> {
            JsonObject user = r.userBy("uid", call.require("uid"));
            String mobile = r.mobile(call);
            JsonObject owner = server.findUser("mobile", mobile);
            if (owner != null && owner != user) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "该手机号已绑定其他帐号");
            }
            if (!call.params.containsKey("code")) {
                return r.sendCode(mobile);
            }
            r.checkCode(mobile, call.require("code"));
            user.addProperty("mobile", mobile);
            return r.loginResult(user, null);
        });
        // Checking the account's mobile: a code to it, then the code logs in
        routes.put("api/mobileLogin", call -> {
            JsonObject user = call.params.containsKey("uid") && !call.params.get("uid").isEmpty()
                    ? r.userBy("uid", call.require("uid")) : r.userBy("mobile", r.mobile(call));
            String mobile = StandInServer.str(user, "mobile");
            if (mobile.isEmpty()) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "该帐号未绑定手机号");
            }
            if (!call.params.containsKey("code")) {
                return r.sendCode(mobile);
            }
            r.checkCode(mobile, call.require("code"));
            return r.oldLogin(call, user);
        });
        routes.put("api/emailLogin", call -> {
            JsonObject user = r.userBy("uid", call.require("uid"));
            String email = r.email(user);
            if (!call.params.containsKey("code")) {
                return r.sendCode(email);
            }
            r.checkCode(email, call.require("code"));
            return r.oldLogin(call, user);
        });
        // Third-party login: an openid is bound to an account per platform type
        routes.put("api/thirdlogin", call -> {
            JsonObject user = server.findUser(r.openidField(call), call.require("openid"));
            if (user == null) {
                throw new StandInServer.ApiError(ERR_NOT_BOUND, "该帐号未绑定手机号");
            }
            return r.oldLogin(call, user);
        });
        routes.put("api/thirdbindMobileCode", call -> {
            String mobile = r.mobile(call);
            String openid = call.require("openid");
            r.checkCode(mobile, call.require("code"));
            JsonObject user = server.findUser("mobile", mobile);
            if (user == null) {
                user = r.newUser(mobile);
            }
            user.addProperty(r.openidField(call), openid);
            return new JsonPrimitive("绑定成功");
        });
        routes.put("api/newThirdbind", call -> {
            String openid = call.require("openid");
            JsonObject user = r.findAccount(call.require("username"));
            String password = r.decrypt(call.require("password"));
            if (user == null || !password.equals(StandInServer.str(user, "password"))) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "绑定失败，用户名或密码不正确");
            }
            user.addProperty(r.openidField(call), openid);
            return new JsonPrimitive("绑定成功");
        });
        // Registration
        routes.put("api/checkMobileIsUse", call -> {
            if (server.findUser("mobile", r.mobile(call)) != null) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "该手机号已注册");
            }
            return new JsonPrimitive("可以注册");
        });
        routes.put("api/sendMobileCode", call -> r.sendCode(r.mobile(call)));
        routes.put("api/checkMobileCode", call -> {
            String mobile = r.mobile(call);
            r.checkCode(mobile, call.require("code"));
            CHECKED_MOBILES.add(mobile);
            return new JsonPrimitive("验证成功");
        });
        routes.put("user/usernameIsExist", call -> {
            r.requireFreeName(call.require("username"));
            return new JsonPrimitive("用户名可用");
        });
        routes.put("api/userRegForSimple", call -> {
            String name = call.require("username");
            String password = r.decrypt(call.require("password"));
            String mobile = r.mobile(call.require("tel"));
            if (!CHECKED_MOBILES.contains(mobile)) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "请先验证手机号");
            }
            if (server.findUser("mobile", mobile) != null) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "该手机号已注册");
            }
            r.requireFreeName(name);
            if (password.length() < 6) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "密码至少6位");
            }
            JsonObject user = server.newUser(mobile);
            user.addProperty("username", name);
            user.addProperty("password", password);
            CHECKED_MOBILES.remove(mobile);
            return r.loginResult(user, null);
        });
        routes.put("openapi/TraceSource/reg", call -> new JsonPrimitive("ok"));
        // Password recovery
        routes.put("api/getEmailMobile_mobile", call -> r.bindings(r.userBy("mobile", call.require("mobile"))));
        routes.put("api/getEmailMobile_username", call -> r.bindings(r.userBy("username", call.require("username"))));
        routes.put("api/getEmailMobile_email", call -> r.bindings(r.userBy("email", call.require("email"))));
        routes.put("api/sendAuthMSM", call -> {
            JsonObject user = r.userBy("uid", call.require("uid"));
            String mobile = StandInServer.str(user, "mobile");
            if (mobile.isEmpty()) {
                throw new StandInServer.ApiError(ERR_NO_BINDING, "该帐号未绑定手机号");
            }
            return r.sendCode(mobile);
        });
        routes.put("api/sendAuthemail", call -> r.sendCode(r.email(r.userBy("uid", call.require("uid")))));
        routes.put("api/verifyMobileCode", call -> {
            JsonObject user = r.userBy("uid", call.require("uid"));
            r.checkCode(StandInServer.str(user, "mobile"), call.require("code"));
            VERIFIED.add(StandInServer.str(user, "uid"));
            return new JsonPrimitive("验证成功");
        });
        routes.put("api/verifyEmailCode", call -> {
            JsonObject user = r.userBy("uid", call.require("uid"));
            r.checkCode(r.email(user), call.require("code"));
            VERIFIED.add(StandInServer.str(user, "uid"));
            return new JsonPrimitive("验证成功");
        });
        routes.put("api/modifyPassword_1new", call -> {
            JsonObject user = r.userBy("uid", call.require("uid"));
            String password = r.decrypt(call.require("newpwd"));
            if (!VERIFIED.remove(StandInServer.str(user, "uid"))) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "请先完成身份验证");
            }
            user.addProperty("password", password);
            return new JsonPrimitive("修改成功");
        });
        // Profile: the session's user
        routes.put("api/changeUserName", call -> {
            JsonObject user = r.sessionUser(call);
            String name = call.require("newUserName");
            r.requireFreeName(name);
            user.addProperty("username", name);
            user.addProperty("is_username", "1");
            return new JsonPrimitive("修改成功");
        });
        routes.put("api/uploadAvatarForMoblile", call -> {
            JsonObject user = r.sessionUser(call);
            String avatar = server.baseUrl() + "img/avatar-" + StandInServer.str(user, "uid") + "-"
                    + UUID.randomUUID().toString().substring(0, 8) + ".png";
            user.addProperty("avatar", avatar);
            return new JsonPrimitive(avatar);
        });
    }

    // ---- helpers

    /** A user made from a mobile alone: a generated name the user has not chosen yet. */
    private JsonObject newUser(String mobile) {
        JsonObject user = server.newUser(mobile);
        user.addProperty("is_username", "0");
        return user;
    }

    /** The mobile without the +86 area code some screens put before it. */
    private String mobile(StandInServer.Call call) throws StandInServer.ApiError {
        return mobile(call.require("mobile"));
    }

    private String mobile(String mobile) throws StandInServer.ApiError {
        if (mobile.startsWith("+86")) {
            mobile = mobile.substring(3);
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "手机号格式不正确");
        }
        return mobile;
    }

    private String email(JsonObject user) throws StandInServer.ApiError {
        String email = StandInServer.str(user, "email");
        if (email.isEmpty()) {
            throw new StandInServer.ApiError(ERR_NO_BINDING, "该帐号未绑定邮箱");
        }
        return email;
    }

    /** A code for a mobile or an email, valid 5 minutes; the answer carries valid_time. */
    private JsonElement sendCode(String to) {
        server.codes.put(to, String.format("%06d", Math.abs(UUID.randomUUID().hashCode()) % 1000000));
        JsonObject result = new JsonObject();
        result.addProperty("valid_time", "5");
        return result;
    }

    private void checkCode(String to, String code) throws StandInServer.ApiError {
        if (to.isEmpty() || !code.equals(server.codes.get(to))) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "验证码错误");
        }
        server.codes.remove(to);
    }

    private JsonObject userBy(String field, String value) throws StandInServer.ApiError {
        JsonObject user = server.findUser(field, value);
        if (user == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "帐号不存在");
        }
        return user;
    }

    private JsonObject sessionUser(StandInServer.Call call) throws StandInServer.ApiError {
        if (call.user == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_NOT_LOGGED_IN, "登入信息过期，请重新登入");
        }
        return call.user;
    }

    /** A user name, mobile or email. */
    private JsonObject findAccount(String name) {
        JsonObject user = server.findUser("username", name);
        if (user == null) {
            user = server.findUser("mobile", name);
        }
        if (user == null) {
            user = server.findUser("email", name);
        }
        return user;
    }

    private String openidField(StandInServer.Call call) throws StandInServer.ApiError {
        return "openid_" + call.require("type");
    }

    private void requireFreeName(String name) throws StandInServer.ApiError {
        if (server.findUser("username", name) == null) {
            return;
        }
        JsonArray names = new JsonArray();
        for (int i = 1; names.size() < 3; i++) {
            if (server.findUser("username", name + i) == null) {
                names.add(name + i);
            }
        }
        JsonObject extra = new JsonObject();
        extra.add("newname", names);
        throw new StandInServer.ApiError(ERR_NAME_TAKEN, "该用户名已被使用", JsonNull.INSTANCE, extra);
    }

    private JsonElement bindings(JsonObject user) throws StandInServer.ApiError {
        String mobile = StandInServer.str(user, "mobile");
        String email = StandInServer.str(user, "email");
        if (mobile.isEmpty() && email.isEmpty()) {
            throw new StandInServer.ApiError(ERR_NO_BINDING, "未检测到任何绑定");
        }
        JsonObject result = new JsonObject();
        result.addProperty("uid", StandInServer.str(user, "uid"));
        if (!mobile.isEmpty()) {
            result.addProperty("mobile", mobile);
        }
        if (!email.isEmpty()) {
            result.addProperty("email", email);
        }
        return result;
    }

    /** Logs the user in (a session, as the new generation's login) and answers the old login result. */
    private JsonElement oldLogin(StandInServer.Call call, JsonObject user) {
        JsonObject bean = server.login(call, user).getAsJsonObject();
        return loginResult(user, bean.get("access_token").getAsString());
    }

    private JsonObject loginResult(JsonObject user, String zlid) {
        JsonObject result = new JsonObject();
        result.addProperty("uid", StandInServer.str(user, "uid"));
        result.addProperty("username", StandInServer.str(user, "username"));
        result.addProperty("mobile", StandInServer.str(user, "mobile"));
        result.addProperty("is_crop", "0");
        result.addProperty("is_corp", "0");
        if (zlid != null) {
            result.addProperty("zlid", zlid);
        }
        return result;
    }

    private String decrypt(String base64) throws StandInServer.ApiError {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "密码无法解密");
        }
    }
}
