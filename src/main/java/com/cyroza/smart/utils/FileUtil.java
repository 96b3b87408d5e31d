package com.cyroza.smart.utils;

import android.os.Environment;

/**
 * File helpers of the meeting module.
 */
public class FileUtil {

    /** Whether the shared storage is mounted and writable. */
    public static boolean existSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
