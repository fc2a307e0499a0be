/*
 * Resolves the app cache directory and named file subfolders, preferring external storage and
 * falling back to internal storage when the external directory is unavailable; each resolver
 * creates the directory before returning its absolute path. The deletion helpers remove one
 * regular file, or recursively empty both cache directories. deleteCacheFile resolves the external
 * cache through getCacheDir, so it may recreate that directory just before clearing it.
 */
package com.renleno.org.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件目录与删除
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 缓存目录（优先外部缓存）
     */
    public static String getCacheDir(Context context) {
        // getExternalCacheDir returns null when shared storage is not available, so the internal
        // cache is the fallback.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The mkdirs result is ignored because it is also false when the directory already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 录音文件目录
     */
    public static String getLinkAudioPath(Context context) {
        return getFilesDir(context, "audio");
    }

    /**
     * 下载的 PDF 附件目录
     */
    public static String getLinkPDFPath(Context context) {
        return getFilesDir(context, "pdf");
    }

    private static String getFilesDir(Context context, String name) {
        // For example, name "audio" gives the external files folder "audio", or
        // internalFiles/audio when there is no external one.
        File dir = context.getExternalFilesDir(name);
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Directories and missing paths return false and nothing is deleted.
        return file.isFile() && file.delete();
    }

    /**
     * 清除缓存：清空外部与内部缓存目录中的内容
     */
    public static void deleteCacheFile(Context context) {
        deleteChildren(new File(getCacheDir(context)));
        // When external storage is unavailable, the first call already cleared this same
        // directory, so this pass finds nothing.
        deleteChildren(context.getCacheDir());
    }

    private static void deleteChildren(File dir) {
        // listFiles returns null for a non-directory or on an I/O error, which also ends the
        // recursion.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children go first because File.delete fails on a non-empty directory.
                deleteChildren(f);
            }
            f.delete();
        }
    }
}
