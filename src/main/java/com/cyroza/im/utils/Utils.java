package com.cyroza.im.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small helpers of the IM core: ids, the process check, files.
 */
public class Utils {

    private static final AtomicInteger TRACE_ID = new AtomicInteger((int) (System.currentTimeMillis() & 0xFFFFFF));

    /** A positive id for a request; its answer comes back with it. Unique within the process. */
    public static int generateTraceId() {
        int id = TRACE_ID.incrementAndGet() & 0x7FFFFFFF;
        return id == 0 ? generateTraceId() : id;
    }

    /** A unique name for a new file (attachment, voice, video). */
    public static String generateFileName() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Hex MD5 of the text, for request signatures. */
    public static String sign(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether this is the app's main process (the IM service may run in its own). */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String processName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        return processName == null || processName.equals(context.getPackageName());
    }

    /** Whether the directory exists, or can be made, and can be written. */
    public static boolean isDirAvailable(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File dir = new File(path);
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }
}
