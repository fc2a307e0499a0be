/*
 * Keeps one process-wide wrapper around a single private SharedPreferences file. It offers typed
 * get and put for string, boolean and int values, plus a named counter for unread messages built
 * on the int accessors. Every access goes through getInstance with a Context. Writes use apply, so
 * the value is visible to reads at once and reaches disk later.
 */
package com.renleno.org.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储，所有数据放在同一个 SharedPreferences 文件中
 */
public class PreferencesUtils {

    private static final String PREFS_NAME = "renleno_org";
    private static final String KEY_UNREAD_MSG_COUNT = "unread_msg_count";

    /**
     * Shared singleton; it is only read and replaced inside the synchronized getInstance.
     */
    private static PreferencesUtils sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private PreferencesUtils(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesUtils getInstance(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // 应用上下文变化（如进程重建）时重新获取
        if (sInstance == null || sInstance.mContext != app) {
            // A new instance opens the same file name, so stored values carry over to it.
            sInstance = new PreferencesUtils(app);
        }
        return sInstance;
    }

    public String getString(String key, String def) {
        return mPrefs.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply reports no success or failure; a disk write error is not seen here.
        mPrefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return mPrefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        // Returns def only when the key is absent; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return mPrefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    /**
     * 未读消息数
     */
    public int getUnReadMessageCount() {
        // Reads 0 until a count has been stored.
        return getInt(KEY_UNREAD_MSG_COUNT, 0);
    }

    public void setUnReadMessageCount(int count) {
        putInt(KEY_UNREAD_MSG_COUNT, count);
    }
}
