/*
 * Static helpers that read and write typed values in Android SharedPreferences. Most of them use
 * one file whose name is held in the mutable PREFERENCE_NAME and looked up on every call. Writers
 * open an editor, put one value and commit it synchronously, returning whether the write
 * succeeded; readers fall back to fixed defaults when the key is absent. Video progress lives in a
 * file named by the caller, and study progress is stored as one JSON map keyed by group id under a
 * single key.
 */
package com.dranemex.newtiku.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;
import com.dranemex.newtiku.entity.StudyProgress;

import java.util.HashMap;
import java.util.Map;

public class SharePreferencesUtils {
    /**
     * Key of the JSON string holding all study progress entries; getStudyProgress and
     * putStudyProgress read and rewrite it whole.
     */
    private final static String STUDY_PROGRESS = "study_progress";

    /**
     * Changes the file used by every later call that reads PREFERENCE_NAME. Values already written
     * to the previous file stay there and cannot be read through the new name.
     */
    public static void setPreference_name(String preference_name) {
        PREFERENCE_NAME = preference_name;
    }

    public static String getPreference_name() {
        return PREFERENCE_NAME;
    }

    /**
     * Public and non-final, so any code can reassign it directly as well as through
     * setPreference_name.
     */
    public static String PREFERENCE_NAME = "zkb_prefs";
    public static String KEY_PROVINCE = "province";
    public static String KEY_CITY = "city";

    /**
     * Throws even when reached by reflection, so the class is only used through its static
     * methods.
     */
    private SharePreferencesUtils() {
        throw new AssertionError();
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread and returns false if the write failed.
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        // Returns null when the key has never been written.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key,
                defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(Context context, String key) {
        // Defaults to -1, so a stored -1 cannot be told apart from a missing key.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(Context context, String key) {
        // Follows the same -1 default as getInt.
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static float getFloat(Context context, String key) {
        return getFloat(context, key, -1f);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getFloat(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(key,
                defaultValue);
    }

    /**
     * Writes false to first_open; isFirstOpen reads true until this has been committed once.
     */
    public static boolean setHasOpened(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("first_open", false);
        return editor.commit();
    }

    public static boolean isFirstOpen(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean("first_open",
                true);
    }

    /**
     * Writes the same subject_id key as putSub_id, so the two setters overwrite each other and
     * both getters return the latest value.
     */
    public static boolean putSubjectId(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit();
        editor.putString("subject_id", value);
        return editor.commit();
    }

    public static String getSubjectId(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString("subject_id",
                null);
    }

    public static boolean putSub_id(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit();
        // Logs the value at error level before storing it.
        Log.e("查看subid", value);
        editor.putString("subject_id", value);
        return editor.commit();
    }

    public static String getSub_id(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString("subject_id",
                null);
    }

    public static boolean putExam_id(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit();
        // Uses the same log tag as putSub_id, although the key stored here is exam_id.
        Log.e("查看subid", value);
        editor.putString("exam_id", value);
        return editor.commit();
    }

    public static String getExam_id(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString("exam_id",
                null);
    }

    public static boolean putGroupId(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit();
        editor.putString("groupchat_id", value);
        return editor.commit();
    }

    public static String getGroupId(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString("groupchat_id",
                null);
    }

    public static boolean setGroupNeedPay(Context context, boolean isNeedPay) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("group_need_pay", isNeedPay);
        return editor.commit();
    }

    /**
     * Reads false until setGroupNeedPay has written a value.
     */
    public static boolean isGroupNeedPay(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(
                "group_need_pay", false);
    }

    /**
     * Unlike the other writers, stores into the file named by fileName rather than
     * PREFERENCE_NAME, which keeps progress for different files apart.
     */
    public static boolean putVideoProgress(Context context, String fileName, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getVideoProgress(Context context, String fileName, String key) {
        // A position that was never saved reads as 0.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Reads the whole study progress map and returns the entry for id, or null when the map or the
     * entry is missing.
     */
    public static StudyProgress getStudyProgress(Context context, String id) {
        Map<String, Object> map = GsonUtil.GsonToMaps(context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE).getString(STUDY_PROGRESS, ""));
        if (map != null && map.get(id) != null) {
            // The entry is cast to LinkedTreeMap, and its string form is then parsed into a
            // StudyProgress.
            return GsonUtil.GsonToBean(((LinkedTreeMap) map.get(id)).toString(), StudyProgress.class);
        }
        return null;
    }

    public static boolean putStudyProgress(Context context, StudyProgress studyProgress) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        Map<String, Object> map =
                GsonUtil.GsonToMaps(sharedPreferences.getString(STUDY_PROGRESS, ""));
        // When no map comes back, a new one is started, so the first save creates the stored
        // entry.
        if (map == null) {
            map = new HashMap<>();
        }
        // Replaces any entry already stored for the same group id. The whole map, including
        // entries for other groups, is then serialized and written back in one commit.
        map.put(studyProgress.getGroupId(), studyProgress);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = GsonUtil.GsonString(map);
        editor.putString(STUDY_PROGRESS, json);
        return editor.commit();
    }
}
