package com.cyroza.mobile.frame.gutils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** True when a directory can be made in the app's files dir. */
    public static boolean canCreateDir(Context context) {
        File dir = new File(context.getFilesDir(), "gdir_probe");
        boolean ok = dir.exists() || dir.mkdirs();
        if (ok) {
            dir.delete();
        }
        return ok;
    }
}
