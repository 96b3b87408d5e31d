package com.cyroza.im.chat.function.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of chat files as shown on file bubbles and in the file pickers.
 */
public class FileUtils {
    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    /** A byte count as text: "512B", "1.5K", "2.25M", "1.01G". */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (size < KB) {
            return size + "B";
        } else if (size < MB) {
            return format.format((double) size / KB) + "K";
        } else if (size < GB) {
            return format.format((double) size / MB) + "M";
        }
        return format.format((double) size / GB) + "G";
    }

    /** The formatted size of the file at the path ("0B" when it does not exist). */
    public static String getFileSize(String filePath) {
        File file = filePath == null ? null : new File(filePath);
        return formatFileSize(file != null && file.exists() ? file.length() : 0);
    }
}
