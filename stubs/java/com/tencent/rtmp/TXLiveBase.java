/*
 * Stand-in (rtc) for the video SDK's global settings: it only keeps the beauty licence URL and key the app hands
 * in. Nothing here checks a licence; the effects of the stand-in engine (TXBeautyManager) need none.
 */
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private String licenceUrl;
    private String licenceKey;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String url, String key) {
        licenceUrl = url;
        licenceKey = key;
    }
}
