package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Walle (not served): reads the channel that Walle's packaging step writes into the APK signing block.
 * This build writes no channel, so there is none to read.
 */
public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** The channel written into the APK, or null when the APK carries none. */
    public static String getChannel(Context context) {
        return null;
    }
}
