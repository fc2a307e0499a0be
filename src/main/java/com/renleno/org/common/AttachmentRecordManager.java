/*
 * Maps a download URL to the local file it was saved to, storing each record as JSON in a private
 * SharedPreferences file keyed by the URL. addAttachmentCache captures the file's current length
 * and the given modification time, and getAttachmentCache reads the record back. Only
 * CacheRecord.getValidFile decides whether the file still matches.
 */
package com.renleno.org.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

/**
 * 附件下载记录：记住 URL 对应的本地文件，重启后仍有效
 */
public class AttachmentRecordManager {

    private static final String PREFS_NAME = "attachment_records";

    private static AttachmentRecordManager sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private AttachmentRecordManager(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AttachmentRecordManager getInstance(Context context) {
        // Prefers the application context so the singleton does not hold an activity; a call with
        // a different resolved context rebuilds the instance.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new AttachmentRecordManager(app);
        }
        return sInstance;
    }

    /**
     * 记录 url 下载到的文件
     */
    public void addAttachmentCache(String url, String path, long lastModified) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return;
        }
        CacheRecord record = new CacheRecord();
        record.path = path;
        record.lastModified = lastModified;
        // Length is read at this moment, so recording before the file is fully written stores a
        // size that getValidFile will later reject.
        record.length = new File(path).length();
        record.time = System.currentTimeMillis();
        // apply writes asynchronously; a later put for the same url replaces the earlier record.
        mPrefs.edit().putString(url, GsonUtils.objToJson(record)).apply();
    }

    /**
     * 没有记录时为 null
     */
    public CacheRecord getAttachmentCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // A missing key passes null to the parser; parse failures are caught here and also
            // give null.
            return GsonUtils.jsonToObj(mPrefs.getString(url, null), CacheRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class CacheRecord {
        private String path;
        private long lastModified;
        private long length;
        /**
         * 记录时间
         */
        private long time;

        /**
         * 文件仍存在且未被改动（大小、修改时间与记录一致）时返回，否则为 null
         */
        public File getValidFile() {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File file = new File(path);
            if (file.isFile() && file.length() == length && file.lastModified() == lastModified) {
                return file;
            }
            return null;
        }
    }
}
