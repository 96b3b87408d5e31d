package com.cyroza.im.manager.mutils;

import android.content.Context;

import com.cyroza.im.manager.IMManager;

import java.io.File;

/**
 * Where the IM core keeps its files: the app's cache folder.
 */
public class FileUtil {

    /**
     * The app's cache folder. Before IM has a context (Logger builds its folders when it is first
     * used), the process's temporary folder, which Android sets to that same cache folder.
     */
    public static String getAppCacheFolder() {
        Context context = IMManager.getInstance().getContext();
        if (context == null || context.getCacheDir() == null) {
            return System.getProperty("java.io.tmpdir");
        }
        return context.getCacheDir().getAbsolutePath();
    }

    /** The root of the users' attachment folders (<root>/<imUid>/<groupId>). */
    public static String getRootPath() {
        return getAppCacheFolder();
    }

    public static boolean isStorageWritable() {
        String folder = getAppCacheFolder();
        return folder != null && new File(folder).canWrite();
    }
}
