/*
 * Static accessors over the default MMKV store for launch and login state. Login info and user
 * info are stored as JSON and parsed again on every read. exitLogin removes only those two keys,
 * so the first-launch flag and the chosen category survive logout. The category id is kept as a
 * string, and selectFid turns it into an int, with -1 for a missing or bad value.
 */
package com.dranemex.newtiku.common.utils;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.dranemex.newtiku.library_base.config.BaseConfig;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;
import com.dranemex.newtiku.network.util.GsonUtils;

/**
 * 应用启动与登录状态：是否首次启动、登录信息、用户信息和所选考试分类，都保存在 MMKV 中
 */
public class AppOpenUtil {

    private static final String KEY_FIRST_COME = "key_first_come";//是否首次启动
    private static final String KEY_LOGIN_INFO = "key_login_info";//登录信息
    private static final String KEY_CATEGORY_ID = "category_id";//所选分类（选择科目页写入）
    private static final String KEY_CATEGORY_NAME = "category_name";

    /**
     * 首次启动：用户还没有同意隐私协议
     */
    public static boolean isFirstCome() {
        // Defaults to true, so a fresh install counts as a first launch until setFirstComeFalse
        // runs.
        return MMKV.defaultMMKV().getBoolean(KEY_FIRST_COME, true);
    }

    public static void setFirstComeFalse() {
        MMKV.defaultMMKV().putBoolean(KEY_FIRST_COME, false);
    }

    public static void setLoginInfo(LoginBean bean) {
        MMKV.defaultMMKV().putString(KEY_LOGIN_INFO, bean == null ? null : GsonUtils.toJson(bean));
    }

    /**
     * 未登录时返回 null
     */
    public static LoginBean getLoginInfo() {
        // The JSON is parsed on each call, so changes to the returned bean are saved only if it is
        // passed back to setLoginInfo.
        return GsonUtils.fromLocalJson(MMKV.defaultMMKV().getString(KEY_LOGIN_INFO, null), LoginBean.class);
    }

    /**
     * 当前用户 id，未登录时为空字符串
     */
    public static String selectUserId() {
        LoginBean bean = getLoginInfo();
        // A stored login without a uid also gives an empty string.
        if (bean == null || bean.getUid() == null) {
            return "";
        }
        return bean.getUid();
    }

    /**
     * 登录后拉取的用户信息，没有时返回 null
     */
    public static ComBination.ResultEntity selectUserInfo() {
        return GsonUtils.fromLocalJson(MMKV.defaultMMKV().getString(BaseConfig.KeyConfig.KEY_USER_INFO, null),
                ComBination.ResultEntity.class);
    }

    /**
     * 退出登录：清除登录信息和用户信息
     */
    public static void exitLogin() {
        // The two removals are separate writes, so a crash between them could leave user info
        // without login info.
        MMKV.defaultMMKV().remove(KEY_LOGIN_INFO);
        MMKV.defaultMMKV().remove(BaseConfig.KeyConfig.KEY_USER_INFO);
    }

    public static String getCategoryId() {
        // Gives an empty string when no category has been saved.
        return MMKV.defaultMMKV().getString(KEY_CATEGORY_ID, "");
    }

    /**
     * 所选分类 id，没有选择时为 -1
     */
    public static int selectFid() {
        String id = getCategoryId();
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        try {
            // " 12 " trims to 12, while "abc" or "1.5" gives -1.
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String selectFName() {
        return MMKV.defaultMMKV().getString(KEY_CATEGORY_NAME, "");
    }
}
