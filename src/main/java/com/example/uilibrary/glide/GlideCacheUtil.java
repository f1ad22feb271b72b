/*
 * Clears image caches. cleanCatchDisk empties Glide's disk cache, on a new thread when called from
 * the main thread. clearCacheDiskSelf deletes the contents of the app's own cache directory, but
 * keeps any folder inside it named like Glide's default cache. Each returns a boolean that reports
 * whether the work started or fully succeeded; cleanCatchDisk logs failures instead of throwing
 * them.
 */
package com.example.uilibrary.glide;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.example.uilibrary.utils.FileUtil;
import com.example.uilibrary.utils.LogUtil;

import java.io.File;

/**
 * 图片缓存清理：清 Glide 的磁盘缓存，以及应用自己的缓存目录。
 */
public class GlideCacheUtil {

    private static GlideCacheUtil instance;

    private GlideCacheUtil() {
    }

    public static synchronized GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 清 Glide 的磁盘缓存。Glide 只许在子线程清磁盘，所以在主线程调用时开一个线程去清。
     *
     * @return 清理已开始（或已完成）为 true，出错为 false
     */
    public boolean cleanCatchDisk(Context context) {
        // The application context is captured so the background thread does not hold the caller's
        // context.
        final Context appContext = context.getApplicationContext();
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Glide.get(appContext).clearDiskCache();
                        } catch (Exception e) {
                            LogUtil.e("GlideCacheUtil.java", "cleanCatchDisk-->>" + e);
                        }
                    }
                }, "glide-clear-disk").start();
            } else {
                Glide.get(appContext).clearDiskCache();
            }
            // On the main thread, true only means the thread was started; errors inside it are
            // logged and not reflected here.
            return true;
        } catch (Exception e) {
            LogUtil.e("GlideCacheUtil.java", "cleanCatchDisk-->>" + e);
            return false;
        }
    }

    /**
     * 删应用自己缓存目录（FileUtil.getDiskCacheDir）里的文件；Glide 的缓存目录留给 cleanCatchDisk 去清。
     *
     * @return 全部删掉为 true
     */
    public boolean clearCacheDiskSelf(Context context) {
        File dir = new File(FileUtil.getDiskCacheDir(context));
        return deleteChildren(dir);
    }

    private boolean deleteChildren(File dir) {
        File[] files = dir.listFiles();
        // A missing or unreadable directory yields null and counts as nothing to delete.
        if (files == null) {
            return true;
        }
        boolean ok = true;
        for (File file : files) {
            if (file.isDirectory()) {
                // A folder with Glide's default cache name is kept whole, contents and folder, and
                // does not affect the result.
                if (DiskCache.Factory.DEFAULT_DISK_CACHE_DIR.equals(file.getName())) {
                    continue;
                }
                // Children go first because File.delete cannot remove a non-empty directory; any
                // single failure makes the whole result false.
                ok &= deleteChildren(file);
            }
            ok &= file.delete();
        }
        return ok;
    }
}
