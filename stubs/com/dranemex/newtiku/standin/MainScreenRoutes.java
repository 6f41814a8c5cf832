/*
 * Stand-in server routes of the main screen and the Mine tab (part of the stand-in backend, see
 * StandInServer): the bottom menu (one per category), the update check, the pop-up ad, the coin
 * name row, the gift list with the user's coins, and the avatar upload + setAvatar. Seed:
 * standin/seed-main.json ("{server}" = the server's base URL); the release, the ad and the
 * avatars the app sets stay in memory.
 */
package com.dranemex.newtiku.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.concurrent.atomic.AtomicInteger;

public final class MainScreenRoutes {

    private static MainScreenRoutes current;

    private final JsonObject seed;
    private JsonObject release;
    private JsonObject popAd;
    private final AtomicInteger uploads = new AtomicInteger();

    private MainScreenRoutes(String baseUrl) {
        seed = StandInServer.readSeed("seed-main.json", baseUrl);
        release = seed.getAsJsonObject("release").deepCopy();
        popAd = seed.getAsJsonObject("popAd").deepCopy();
    }

    static void register(StandInServer server) {
        MainScreenRoutes r = new MainScreenRoutes(server.baseUrl());
        current = r;
        // The menu of the session user's category (the seed's default category otherwise), or
        // of the category the request names.
        server.routes.put("edu/prod-api/zkb/index/getMenuList", call -> {
            String category = call.params.get("category_id");
            if (category == null || category.isEmpty()) {
                category = r.categoryOf(call.user);
            }
            JsonElement menu = r.seed.getAsJsonObject("menus").get(category);
            if (menu == null) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "该分类没有菜单");
            }
            return menu.deepCopy();
        });
        // The latest release; the app compares its version with its own.
        server.routes.put("bbs/prod-api/admin/appSet/appVersionPop", call -> {
            call.require("version");
            return r.release.deepCopy();
        });
        server.routes.put("bbs/prod-api/admin/appSet/popWindowPop", call -> r.popAd.deepCopy());
        // The gifts that cost coins, with the user's coins.
        server.routes.put("ucenter/prod-api/gift/gift/exchangeGift", call -> {
            JsonObject user = loggedIn(call);
            JsonObject result = new JsonObject();
            JsonArray products = r.seed.getAsJsonArray("gifts").deepCopy();
            result.add("zlProduct", products);
            result.addProperty("zlCount", products.size());
            result.add("jdProduct", new JsonArray());
            result.addProperty("jdCount", 0);
            result.addProperty("count", products.size());
            result.add("banner_img", new JsonArray());
            result.addProperty("myScore", Integer.parseInt(str(user, "score").isEmpty() ? "0" : str(user, "score")));
            return result;
        });
        // The avatar picture: stored under a new picture address, which comes back as "url".
        server.routes.put("uploadDranemexImgForEdit.php", call -> {
            JsonObject user = loggedIn(call);
            if (!"avatar".equals(call.params.get("type"))) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "上传类型错误");
            }
            String url = server.baseUrl() + "img/avatar_" + str(user, "uid") + "_" + r.uploads.incrementAndGet() + ".png";
            call.top.addProperty("url", url);
            return new JsonPrimitive(url);
        });
        server.routes.put("ucenter/prod-api/personal/Myinfo/setAvatar", call -> {
            JsonObject user = loggedIn(call);
            String filename = call.require("filename");
            if (!filename.startsWith(server.baseUrl() + "img/avatar_")) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "头像地址无效");
            }
            user.addProperty("avatar", filename);
            return new JsonPrimitive("设置成功");
        });
    }

    /** The release the update check gives from now on; forced when isUpgrade is "1". */
    public static void setRelease(String version, String isUpgrade, String content, String apkDownload) {
        JsonObject release = new JsonObject();
        release.addProperty("version", version);
        release.addProperty("is_upgrade", isUpgrade);
        release.addProperty("content", content);
        release.addProperty("apk_download", apkDownload);
        current.release = release;
    }

    /** Back to the seed's release and ad. */
    public static void reset() {
        current.release = current.seed.getAsJsonObject("release").deepCopy();
        current.popAd = current.seed.getAsJsonObject("popAd").deepCopy();
    }

    private String categoryOf(JsonObject user) {
        if (user != null) {
            JsonElement c = seed.getAsJsonObject("userCategories").get(str(user, "uid"));
            if (c != null) {
                return c.getAsString();
            }
        }
        return seed.get("defaultCategory").getAsString();
    }

    private static JsonObject loggedIn(StandInServer.Call call) throws StandInServer.ApiError {
        if (call.user == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_NOT_LOGGED_IN, "登入信息过期，请重新登入");
        }
        return call.user;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
