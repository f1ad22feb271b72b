/*
 * Returns a cache directory path. It prefers the app's external cache while external storage is
 * mounted. It falls back to the internal cache when storage is not mounted or getExternalCacheDir
 * returns null.
 */
package com.example.uilibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件工具。
 */
public class FileUtil {

    /**
     * 应用的缓存目录：SD 卡挂载时用外部缓存目录（/sdcard/Android/data/包名/cache），否则用内部缓存目录。
     */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }
}
