/*
 * Keeps process-wide state: one static instance, the logged-in user, an ApplicationConfig, an
 * untyped "wrong entity" slot and a list of open Activities. The user lives in memory and as Gson
 * JSON in a private SharedPreferences file. getUserInfo() loads it lazily and never returns null,
 * and every login and profile check goes through it. logout() clears both copies and flags the
 * login change on appConfig, while exitApp() finishes each tracked Activity.
 */
package com.dranemex.newtiku;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.common.CacheUtil;
import com.dranemex.newtiku.entity.PersonHeader;
import com.dranemex.newtiku.entity.UserInfo;
import com.dranemex.newtiku.manager.ApplicationConfig;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 老版本的 Application: 保存登录用户、应用配置和打开的 Activity 列表.
 * 清单里唯一的 application 是 MyApplication (它继承本类), 所以 getInstance() 就是那个对象.
 */
public class ApplicationEx extends Application {

    private static final String PREFS = "application_ex";
    private static final String KEY_USER = "user_info";

    private static ApplicationEx instance;

    private final List<Activity> activities = new ArrayList<>();
    private final ApplicationConfig appConfig = new ApplicationConfig();
    private UserInfo userInfo;
    private Object wrongEntity;

    public ApplicationEx() {
        // Assigned here as well as in onCreate, so getInstance() returns this object as soon as it
        // is constructed, before onCreate runs.
        instance = this;
    }

    public static ApplicationEx getInstance() {
        return instance;
    }

    /**
     * 视频解密服务: MyApplication 启动后放在 CacheUtil 里.
     */
    public static DRMServer getDRMServer() {
        return (DRMServer) CacheUtil.getInstance().getDRMServer();
    }

    public static int getDrmServerPort() {
        DRMServer server = getDRMServer();
        // A port of 0 means no DRM server is held in CacheUtil.
        return server == null ? 0 : server.getPort();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 图片加载的请求另存一个 tag id: 数据绑定给多个 ImageView 设了自己的 tag.
        // Glide 只许设一次; 同一进程里再建的 Application (测试宿主) 沿用已设的 id.
        try {
            ViewTarget.setTagId(R.id.glide_view_target);
        } catch (IllegalArgumentException alreadySet) {
            // already set in this process
        }
        // 老版本的网络请求 (DranemexHttp) 基于 xUtils
        x.Ext.init(this);
    }

    /*********************** 用户 ***********************/

    /**
     * 登录用户; 内存里没有时读取上次保存的用户, 都没有时返回一个空的 UserInfo.
     */
    public UserInfo getUserInfo() {
        // Memory comes first, then the saved JSON; a missing or empty string leaves userInfo null
        // and falls through to the empty default below.
        if (userInfo == null) {
            String json = prefs().getString(KEY_USER, null);
            if (!TextUtils.isEmpty(json)) {
                userInfo = new Gson().fromJson(json, UserInfo.class);
            }
        }
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        // The header is filled in too, because changedAvatar() and changedUsername() dereference
        // it without a null check.
        if (userInfo.getPersonHeader() == null) {
            userInfo.setPersonHeader(new PersonHeader());
        }
        return userInfo;
    }

    /**
     * 保存登录用户 (内存和本地), 下次启动仍是登录状态.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // commit() writes synchronously; in SharedPreferences, putString with a null value acts as
        // remove, so setUserInfo(null) also clears the saved copy.
        prefs().edit().putString(KEY_USER, userInfo == null ? null : new Gson().toJson(userInfo)).commit();
    }

    public boolean isLogin() {
        // Login is judged only by a non-empty uid, so the empty default user counts as logged out.
        return !TextUtils.isEmpty(getUserInfo().getUid());
    }

    public String getUid() {
        String uid = getUserInfo().getUid();
        // Null is mapped to "", so callers can concatenate or compare without a check.
        return uid == null ? "" : uid;
    }

    public String getUserName() {
        String name = getUserInfo().getUsername();
        return name == null ? "" : name;
    }

    /**
     * 退出登录: 清除保存的用户.
     */
    public void logout() {
        // Dropping the cached object makes the next getUserInfo() read prefs again, which the
        // remove below has emptied, so it builds a fresh empty user.
        userInfo = null;
        prefs().edit().remove(KEY_USER).commit();
        appConfig.setHasLoginChange(true);
    }

    public boolean changedAvatar() {
        // Only the exact string "1" counts; null or any other value gives false.
        return "1".equals(getUserInfo().getPersonHeader().getIs_avatar1());
    }

    public boolean changedUsername() {
        return "1".equals(getUserInfo().getPersonHeader().getIs_username());
    }

    /**
     * 头像和用户名都设置过才算资料完整.
     */
    public boolean changedAvatarUsername() {
        return changedAvatar() && changedUsername();
    }

    public void setCashUid(String uid) {
        CrashReport.setUserId(uid);
    }

    public ApplicationConfig getAppConfig() {
        return appConfig;
    }

    @SuppressWarnings("unchecked")
    public <T> T getWrongEntity() {
        // The cast is unchecked, so asking for the wrong T fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) wrongEntity;
    }

    public void setWrongEntiy(Object wrongEntity) {
        this.wrongEntity = wrongEntity;
    }

    /*********************** Activity 列表 ***********************/

    public void addActivity(Activity activity) {
        // The duplicate guard keeps each Activity in the list once, so exitApp() finishes it only
        // once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void destroyActivity(Activity activity) {
        activities.remove(activity);
    }

    public List<Activity> getActivities() {
        return activities;
    }

    /**
     * 关闭全部打开的 Activity.
     */
    public void exitApp() {
        // The loop walks a copy, so it is unaffected by any removal that finishing activities make
        // through destroyActivity().
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied at once instead of waiting for each activity's destroyActivity()
        // call.
        activities.clear();
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
