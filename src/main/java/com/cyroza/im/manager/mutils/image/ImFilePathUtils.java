/*
 * Builds and creates the app's storage directories on external storage: a root folder, one folder
 * per IM user id under it, and under that hidden folders whose names start with a dot. Each level
 * asks the one above it, so if storage is not mounted or a name is empty, null passes up to the
 * caller. For user id 42 and name "g1", the result is the root, then "42", then ".g1", each ending
 * in a separator.
 */
package com.cyroza.im.manager.mutils.image;

import android.os.Environment;
import android.text.TextUtils;

import com.cyroza.im.cache.PreferenceCache;

import java.io.File;

public class ImFilePathUtils {

    /**
     * 外存卡是否存在
     */
    public static boolean isExternalStorageMounted() {
        // 判断sdcard存在
        String status = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(status);
    }

    private static final String DIR_ROOT_NAME = "ImAppData";

    public static String getRootPath() {
        // Returns null instead of a path when external storage is not mounted, and every method
        // below passes that null on.
        if (!isExternalStorageMounted())
            return null;
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        File file = new File(sdcard, DIR_ROOT_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath() + File.separator;
    }

    /**
     * 根据用户主键创建目录
     */
    public static String getUserPath() {
        // The user id is read from PreferenceCache on each call, so the folder follows whichever
        // user is stored there at that moment.
        String path = getNamedDirPath(String.valueOf(PreferenceCache.getInstance().getImUid()));
        return path == null ? null : path + File.separator;
    }

    public static String getHiddenDirPath(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String rootPath = getUserPath();
        if (TextUtils.isEmpty(rootPath)) {
            return null;
        }
        File dir = new File(rootPath, "." + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    private static String getNamedDirPath(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String rootPath = getRootPath();
        if (TextUtils.isEmpty(rootPath)) {
            return null;
        }
        File dir = new File(rootPath, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
