package com.cyroza.im.business.collection.util;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Time texts of the collection screens.
 */
public final class CollectDateUtils {

    private CollectDateUtils() {
    }

    /**
     * A duration as minutes and seconds, for example 75 seconds gives "01:15".
     */
    public static String formatDuration(long duration, TimeUnit unit) {
        long seconds = Math.max(0, unit.toSeconds(duration));
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
