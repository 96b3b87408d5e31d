package com.cyroza.im.common.utils;

import java.io.File;

/**
 * File deletes of the IM caches.
 */
public class FileUtils {

    /** Deletes the file; true when it is gone (or was not there). */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
