/*
 * Stand-in server routes for the older generation's subjects, study groups (战队), members, ranks,
 * tutor certification and the tutor survey. Seed: standin/seed-group.json (subjects, users with
 * their practice results, groups by area with members and roles). What the app sends (joins,
 * leaves, kicks, roles, new groups, certifications, evaluations) changes the in-memory state.
 * The current user is the stand-in session's user, else the request's uid / username, else a guest.
 * Ranks are computed from the users' practice results (one right answer = one point) over the last
 * 7 days (type 1), 30 days (type 2) or all time (type 3); a group's score is its members' sum.
 * Roles: "0" creator, "1" manager, "2" member. setMemberRole makes the named member a manager.
 */
package com.dranemex.newtiku.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * register loads the seed and calls reset, which refills the static USERS, GROUPS, CODES and
 * EVALUATIONS collections; route handlers and public hooks are static synchronized, so they take
 * turns on that shared state. Each handler finds the caller through current, which adds a new User
 * on first sight, and looks groups up through group, failing with ERR_INPUT for an unknown id.
 * certify succeeds only after sendCode has stored a six-digit code for the same mobile, and it
 * consumes that code. kick compares roles as numbers, so "0" outranks "1" and "1" outranks "2";
 * page slices a list only when limit is positive.
 */
public final class GroupRoutes {

    private static final String EDU_API = "api/";
    private static final String EDU_OPENAPI = "openapi/";
    private static final long DAY = 24L * 3600;

    private static JsonObject seed;
    private static String baseUrl;
    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final Map<String, Group> GROUPS = new LinkedHashMap<>();
    private static final Map<String, String> CODES = new LinkedHashMap<>();
    private static final List<JsonObject> EVALUATIONS = new ArrayList<>();
    private static int nextGroup = 900;

    private GroupRoutes() {
    }

    private static final class User {
        final String uid;
        final String username;
        String introduction = "";
        /** practice results: {time (s), right, total} */
        final List<long[]> results = new ArrayList<>();
        boolean certified;
        String truename;
        /** groups the user has paid for */
        final List<String> paid = new ArrayList<>();

        User(String uid, String username) {
            this.uid = uid;
            this.username = username;
        }
    }

    private static final class Group {
        String id, subjectId, province, city, name, slogan, type, goal, rule;
        /** uid -> role */
        final Map<String, String> members = new LinkedHashMap<>();
    }

    static void register(StandInServer server) {
        baseUrl = server.baseUrl();
        seed = StandInServer.readSeed("seed-group.json", baseUrl);
        reset();
        Map<String, StandInServer.Route> routes = server.routes;
        routes.put(EDU_OPENAPI + "newtk/getExamSubjectList", GroupRoutes::subjectList);
        routes.put(EDU_OPENAPI + "newtk/isAddPeigroup", GroupRoutes::myGroupOfSubject);
        routes.put(EDU_OPENAPI + "newtk/insetMobileInfo", call -> JsonNull.INSTANCE);
        routes.put(EDU_API + "eventLog", call -> JsonNull.INSTANCE);
        routes.put(EDU_OPENAPI + "newtk/getGroupchatList", GroupRoutes::groupList);
        routes.put(EDU_OPENAPI + "newtk/getGroupchatDetail", GroupRoutes::groupDetail);
        routes.put(EDU_API + "joinGroupchat", GroupRoutes::join);
        routes.put(EDU_API + "createGroupchat", GroupRoutes::create);
        routes.put(EDU_API + "sendCode", GroupRoutes::sendCode);
        routes.put(EDU_API + "certification", GroupRoutes::certify);
        routes.put(EDU_OPENAPI + "newtk/getMyGroup", GroupRoutes::myGroups);
        routes.put(EDU_OPENAPI + "newtk/getStudentsCase", GroupRoutes::mates);
        routes.put(EDU_API + "logoutGroup", GroupRoutes::leave);
        routes.put(EDU_API + "deleteGroupMember", GroupRoutes::kick);
        routes.put(EDU_API + "setMemberRole", GroupRoutes::setRole);
        routes.put(EDU_OPENAPI + "newtk/getGroupRank", call -> rank(call, true));
        routes.put(EDU_OPENAPI + "newtk/getUserRank", call -> rank(call, false));
        routes.put(EDU_API + "evaluate", GroupRoutes::evaluate);
    }

    /** Back to the seed. */
    public static synchronized void reset() {
        if (seed == null) return;
        USERS.clear();
        GROUPS.clear();
        CODES.clear();
        EVALUATIONS.clear();
        nextGroup = 900;
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(str(o, "uid"), str(o, "username"));
            u.introduction = str(o, "introduction");
            u.certified = o.has("certified") && o.get("certified").getAsBoolean();
            u.truename = str(o, "truename");
            for (JsonElement r : o.getAsJsonArray("results")) {
                JsonArray a = r.getAsJsonArray();
                u.results.add(new long[]{now - a.get(0).getAsLong() * DAY - 60, a.get(1).getAsLong(), a.get(2).getAsLong()});
            }
            USERS.put(u.uid, u);
        }
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            JsonObject o = e.getAsJsonObject();
            Group g = new Group();
            g.id = str(o, "rl_groupid");
            g.subjectId = str(o, "subject_id");
            g.province = str(o, "province");
            g.city = str(o, "city");
            g.name = str(o, "name");
            g.slogan = str(o, "slogan");
            g.type = str(o, "type");
            g.goal = str(o, "goal");
            g.rule = str(o, "rule");
            for (JsonElement m : o.getAsJsonArray("members")) {
                g.members.put(m.getAsJsonArray().get(0).getAsString(), m.getAsJsonArray().get(1).getAsString());
            }
            GROUPS.put(g.id, g);
        }
    }

    /** The last certification code sent to this mobile, as the user would read it on the phone. */
    public static synchronized String lastCode(String mobile) {
        return CODES.get(mobile);
    }

    /** Marks a group as paid for a user (only a test's own call does this: payments answer unpaid). */
    public static synchronized void setPaid(String uid, String groupId) {
        user(uid, null).paid.add(groupId);
    }

    /** Evaluations received so far. */
    public static synchronized List<JsonObject> evaluations() {
        return new ArrayList<>(EVALUATIONS);
    }

    // ---- subjects

    private static synchronized JsonElement subjectList(StandInServer.Call call) {
        User me = current(call);
        JsonObject result = seed.getAsJsonObject("subjects").deepCopy();
        for (JsonElement exam : result.getAsJsonArray("list")) {
            for (JsonElement s : exam.getAsJsonObject().getAsJsonArray("subject_info")) {
                JsonObject subject = s.getAsJsonObject();
                String id = str(subject, "id");
                int joined = 0;
                for (Group g : GROUPS.values()) {
                    if (g.subjectId.equals(id)) joined += g.members.size();
                }
                Group mine = groupOf(me, id);
                subject.addProperty("groupId", mine == null ? "" : mine.id);
                subject.addProperty("join_num", String.valueOf(joined));
            }
        }
        return result;
    }

    private static synchronized JsonElement myGroupOfSubject(StandInServer.Call call) throws StandInServer.ApiError {
        String subjectId = call.require("subject_id");
        Group g = groupOf(current(call), subjectId);
        if (g == null) {
            throw new StandInServer.ApiError(101, "尚未加入该科目的战队");
        }
        JsonObject o = new JsonObject();
        o.addProperty("groupchat_type", "1".equals(g.type) ? 1 : 0);
        o.addProperty("rl_groupid", g.id);
        return o;
    }

    // ---- groups

    private static synchronized JsonElement groupList(StandInServer.Call call) throws StandInServer.ApiError {
        String subjectId = call.require("subject_id");
        String province = opt(call, "province");
        String city = opt(call, "city");
        User me = current(call);
        List<Group> found = new ArrayList<>();
        for (Group g : GROUPS.values()) {
            if (!g.subjectId.equals(subjectId)) continue;
            if (!province.isEmpty() && !province.equals(g.province)) continue;
            if (!city.isEmpty() && !city.equals(g.city)) continue;
            found.add(g);
        }
        int most = 0;
        for (Group g : found) most = Math.max(most, g.members.size());
        JsonArray list = new JsonArray();
        for (Group g : page(call, found)) {
            JsonObject o = groupSummary(g);
            o.addProperty("name", g.name);
            o.addProperty("subject_id", g.subjectId);
            o.addProperty("type", g.type);
            o.addProperty("is_most", g.members.size() == most ? 1 : 0);
            list.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("grouplist", list);
        result.addProperty("paystatus", me.paid.isEmpty() ? 0 : 1);
        result.add("story", seed.get("story").deepCopy());
        JsonObject subjectInfo = new JsonObject();
        subjectInfo.addProperty("id", subjectId);
        result.add("subjectInfo", subjectInfo);
        return result;
    }

    private static synchronized JsonElement groupDetail(StandInServer.Call call) throws StandInServer.ApiError {
        Group g = group(call.require("rl_groupid"));
        User me = current(call);
        JsonObject info = new JsonObject();
        info.addProperty("rl_groupid", g.id);
        info.addProperty("name", g.name);
        info.addProperty("goal", g.goal);
        info.addProperty("rule", g.rule);
        info.addProperty("type", g.type);
        info.addProperty("paystatus", me.paid.contains(g.id) ? "1" : "0");
        JsonArray members = new JsonArray();
        JsonElement certification = JsonNull.INSTANCE;
        for (Map.Entry<String, String> m : g.members.entrySet()) {
            User u = user(m.getKey(), null);
            JsonObject o = new JsonObject();
            o.addProperty("username", u.username);
            o.addProperty("professor", roleName(m.getValue()));
            o.addProperty("colock_num", u.results.size());
            o.addProperty("correct_rate", rate(u) + "%");
            o.addProperty("portrait_url", avatar(u));
            members.add(o);
            if ("0".equals(m.getValue()) && u.certified) {
                JsonObject c = new JsonObject();
                c.addProperty("truename", u.truename);
                c.addProperty("introduction", u.introduction);
                c.addProperty("portrait_url", avatar(u));
                certification = c;
            }
        }
        JsonObject result = new JsonObject();
        result.add("result", info);
        result.addProperty("member_num", String.valueOf(g.members.size()));
        result.add("certification", certification);
        result.add("memberInfo", members);
        return result;
    }

    private static synchronized JsonElement join(StandInServer.Call call) throws StandInServer.ApiError {
        Group g = group(call.require("rl_groupid"));
        User me = current(call);
        if ("1".equals(g.type) && !me.paid.contains(g.id)) {
            throw new StandInServer.ApiError(102, "收费战队，请先支付");
        }
        String old = opt(call, "old_rl_groupid");
        if (!old.isEmpty() && GROUPS.containsKey(old)) {
            GROUPS.get(old).members.remove(me.uid);
        }
        // one group per subject
        Group current = groupOf(me, g.subjectId);
        if (current != null && current != g) {
            current.members.remove(me.uid);
        }
        g.members.putIfAbsent(me.uid, "2");
        return new JsonPrimitive("成功加入战队");
    }

    private static synchronized JsonElement create(StandInServer.Call call) throws StandInServer.ApiError {
        String name = call.require("name");
        String type = call.require("type");
        String goal = call.require("goal");
        String rule = call.require("rule");
        String subjectId = call.require("subject_id");
        User me = current(call);
        if (!"0".equals(type) && !"1".equals(type)) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "战队类型不正确");
        }
        if ("1".equals(type) && !me.certified) {
            throw new StandInServer.ApiError(101, "创建收费战队需要先进行辅导员认证");
        }
        Group g = new Group();
        g.id = "g" + (nextGroup++);
        g.subjectId = subjectId;
        g.province = opt(call, "province");
        g.city = opt(call, "city");
        g.name = name;
        g.slogan = goal;
        g.type = type;
        g.goal = goal;
        g.rule = rule;
        Group current = groupOf(me, subjectId);
        if (current != null) {
            current.members.remove(me.uid);
        }
        g.members.put(me.uid, "0");
        GROUPS.put(g.id, g);
        JsonObject o = new JsonObject();
        o.addProperty("rl_groupid", g.id);
        return o;
    }

    private static synchronized JsonElement sendCode(StandInServer.Call call) throws StandInServer.ApiError {
        String mobile = call.require("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "手机号格式不正确");
        }
        CODES.put(mobile, String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        return new JsonPrimitive("验证码已发送");
    }

    private static synchronized JsonElement certify(StandInServer.Call call) throws StandInServer.ApiError {
        String truename = call.require("truename");
        String mobile = call.require("mobile");
        String code = call.require("verify");
        if (!code.equals(CODES.get(mobile))) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "验证码错误");
        }
        CODES.remove(mobile);
        User me = current(call);
        me.certified = true;
        me.truename = truename;
        String introduction = opt(call, "introduction");
        if (!introduction.isEmpty()) me.introduction = introduction;
        return new JsonPrimitive("认证信息已提交");
    }

    private static synchronized JsonElement myGroups(StandInServer.Call call) {
        User me = current(call);
        JsonArray list = new JsonArray();
        for (Group g : GROUPS.values()) {
            if (!g.members.containsKey(me.uid)) continue;
            JsonObject o = groupSummary(g);
            o.addProperty("groupchat_name", g.name);
            list.add(o);
        }
        return list;
    }

    // ---- members

    private static synchronized JsonElement mates(StandInServer.Call call) throws StandInServer.ApiError {
        Group g = group(call.require("groupchat_id"));
        int type = intParam(call, "type", 1);
        User me = current(call);
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> mates = new ArrayList<>();
        for (Map.Entry<String, String> m : g.members.entrySet()) {
            User u = user(m.getKey(), null);
            long[] last = null;
            for (long[] r : u.results) {
                if (last == null || r[0] > last[0]) last = r;
            }
            boolean today = last != null && now - last[0] < DAY;
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("username", u.username);
            o.addProperty("avatar", avatar(u));
            o.addProperty("position", roleName(m.getValue()));
            o.addProperty("no_sign", today ? 0 : 1);
            if (last != null) o.addProperty("create_time", String.valueOf(last[0]));
            o.addProperty("correct_rate", last == null ? 0 : (int) (last[1] * 100 / Math.max(1, last[2])));
            o.addProperty("all_sign", String.valueOf(u.results.size()));
            o.addProperty("active", String.valueOf(score(u, 3)));
            o.addProperty("all_correct_rate", String.valueOf(rate(u)));
            mates.add(o);
        }
        // 1 recent check-ins, 2 most check-ins, 3 best correct rate
        Comparator<JsonObject> order;
        if (type == 2) {
            order = Comparator.comparingInt(o -> -Integer.parseInt(str(o, "all_sign")));
        } else if (type == 3) {
            order = Comparator.comparingInt(o -> -Integer.parseInt(str(o, "all_correct_rate")));
        } else {
            order = Comparator.comparingLong(o -> -Long.parseLong(str(o, "create_time").isEmpty() ? "0" : str(o, "create_time")));
        }
        mates.sort(order);
        JsonArray list = new JsonArray();
        for (JsonObject o : page(call, mates)) list.add(o);
        JsonObject result = new JsonObject();
        result.add("list", list);
        String myRole = g.members.get(me.uid);
        result.addProperty("user_role_id", myRole == null ? "" : myRole);
        result.add("out_msg", seed.get("outMsg"));
        return result;
    }

    private static synchronized JsonElement leave(StandInServer.Call call) throws StandInServer.ApiError {
        Group g = group(call.require("rl_groupid"));
        User me = current(call);
        if (g.members.remove(me.uid) == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "您不在该战队中");
        }
        return new JsonPrimitive("您已退出战队");
    }

    private static synchronized JsonElement kick(StandInServer.Call call) throws StandInServer.ApiError {
        Group g = group(call.require("rl_groupid"));
        String target = call.require("members");
        User me = current(call);
        String myRole = g.members.get(me.uid);
        String targetRole = g.members.get(target);
        if (targetRole == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "该成员不在战队中");
        }
        if (myRole == null || "2".equals(myRole) || Integer.parseInt(targetRole) <= Integer.parseInt(myRole)) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "无操作权限");
        }
        g.members.remove(target);
        return new JsonPrimitive("踢人成功");
    }

    private static synchronized JsonElement setRole(StandInServer.Call call) throws StandInServer.ApiError {
        Group g = group(call.require("rl_groupid"));
        String target = call.require("members");
        call.require("role");
        User me = current(call);
        if (!"0".equals(g.members.get(me.uid))) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "无操作权限");
        }
        if (!"2".equals(g.members.get(target))) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "该成员不能设为管理员");
        }
        g.members.put(target, "1");
        return new JsonPrimitive("设置成功");
    }

    // ---- ranks

    private static synchronized JsonElement rank(StandInServer.Call call, boolean groups) throws StandInServer.ApiError {
        String subjectId = call.require("sub_id");
        int type = intParam(call, "type", 1);
        if (type < 1 || type > 3) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "排名类型不正确");
        }
        User me = current(call);
        JsonArray list = new JsonArray();
        int mine = 0;
        if (groups) {
            List<Group> found = new ArrayList<>();
            for (Group g : GROUPS.values()) {
                if (g.subjectId.equals(subjectId)) found.add(g);
            }
            found.sort(Comparator.comparingLong(g -> -groupScore(g, type)));
            String myGroup = opt(call, "rl_groupid");
            for (int i = 0; i < found.size(); i++) {
                Group g = found.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("group_name", g.name);
                o.addProperty("slogan", g.slogan);
                o.addProperty("score", String.valueOf(groupScore(g, type)));
                list.add(o);
                if (g.id.equals(myGroup)) mine = i + 1;
            }
        } else {
            List<User> found = new ArrayList<>();
            for (Group g : GROUPS.values()) {
                if (!g.subjectId.equals(subjectId)) continue;
                for (String uid : g.members.keySet()) {
                    User u = user(uid, null);
                    if (!found.contains(u)) found.add(u);
                }
            }
            found.sort(Comparator.comparingLong(u -> -score(u, type)));
            for (int i = 0; i < found.size(); i++) {
                User u = found.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("username", u.username);
                o.addProperty("introduction", u.introduction);
                o.addProperty("avatar", avatar(u));
                o.addProperty("score", String.valueOf(score(u, type)));
                list.add(o);
                if (u == me) mine = i + 1;
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty(groups ? "group_rank" : "user_rank", mine);
        JsonObject rule = new JsonObject();
        rule.add("url", seed.get("ruleUrl"));
        result.add("rule", rule);
        return result;
    }

    // ---- survey

    private static synchronized JsonElement evaluate(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject o = new JsonObject();
        o.addProperty("rl_groupid", call.require("rl_groupid"));
        o.addProperty("task_id", call.require("task_id"));
        for (int i = 1; i <= 4; i++) {
            int score = intParam(call, "score_" + i, -1);
            if (score < 0 || score > 4) {
                throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "评分不正确");
            }
            o.addProperty("score_" + i, score);
        }
        o.addProperty("uid", current(call).uid);
        EVALUATIONS.add(o);
        return new JsonPrimitive("评价成功");
    }

    // ---- helpers

    private static JsonObject groupSummary(Group g) {
        JsonObject o = new JsonObject();
        o.addProperty("rl_groupid", g.id);
        o.addProperty("slogan", g.slogan);
        long clock = 0, right = 0, total = 0;
        JsonArray portraits = new JsonArray();
        for (String uid : g.members.keySet()) {
            User u = user(uid, null);
            clock += u.results.size();
            for (long[] r : u.results) {
                right += r[1];
                total += r[2];
            }
            portraits.add(avatar(u));
        }
        o.addProperty("clock_num", String.valueOf(clock));
        o.addProperty("correct_rate", (total == 0 ? 0 : right * 100 / total) + "%");
        o.add("member_portrait", portraits);
        return o;
    }

    private static long score(User u, int type) {
        long since = type == 1 ? 7 * DAY : type == 2 ? 30 * DAY : Long.MAX_VALUE;
        long now = System.currentTimeMillis() / 1000;
        long score = 0;
        for (long[] r : u.results) {
            if (now - r[0] <= since) score += r[1];
        }
        return score;
    }

    private static long groupScore(Group g, int type) {
        long score = 0;
        for (String uid : g.members.keySet()) score += score(user(uid, null), type);
        return score;
    }

    private static long rate(User u) {
        long right = 0, total = 0;
        for (long[] r : u.results) {
            right += r[1];
            total += r[2];
        }
        return total == 0 ? 0 : right * 100 / total;
    }

    private static String roleName(String role) {
        return "0".equals(role) ? "创建者" : "1".equals(role) ? "管理员" : "成员";
    }

    private static String avatar(User u) {
        return baseUrl + "img/avatar-" + u.uid + ".png";
    }

    private static Group groupOf(User u, String subjectId) {
        for (Group g : GROUPS.values()) {
            if (g.subjectId.equals(subjectId) && g.members.containsKey(u.uid)) return g;
        }
        return null;
    }

    private static Group group(String id) throws StandInServer.ApiError {
        Group g = GROUPS.get(id);
        if (g == null) {
            throw new StandInServer.ApiError(StandInServer.ERR_INPUT, "战队不存在");
        }
        return g;
    }

    /** The session's user, else the request's uid or username, else the guest. */
    private static User current(StandInServer.Call call) {
        if (call.user != null) {
            return user(str(call.user, "uid"), str(call.user, "username"));
        }
        String uid = opt(call, "uid");
        if (!uid.isEmpty()) return user(uid, null);
        String name = opt(call, "username");
        if (!name.isEmpty()) {
            for (User u : USERS.values()) {
                if (u.username.equals(name)) return u;
            }
            return user("u-" + name, name);
        }
        return user("guest", "guest");
    }

    private static User user(String uid, String username) {
        User u = USERS.get(uid);
        if (u == null) {
            u = new User(uid, username == null || username.isEmpty() ? uid : username);
            USERS.put(uid, u);
        }
        return u;
    }

    private static <T> List<T> page(StandInServer.Call call, List<T> all) {
        int limit = intParam(call, "limit", 0);
        if (limit <= 0) return all;
        int from = Math.max(0, (intParam(call, "page", 1) - 1) * limit);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + limit));
    }

    private static int intParam(StandInServer.Call call, String name, int fallback) {
        try {
            return Integer.parseInt(opt(call, name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String opt(StandInServer.Call call, String name) {
        String v = call.params.get(name);
        return v == null || "null".equals(v) ? "" : v.trim();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
