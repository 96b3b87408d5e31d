/*
 * Stand-in (rtc) for the video SDK's render view: a plain FrameLayout that the stand-in engine (TRTCCloud) marks
 * with the user whose picture it would show (null when it shows none). It draws no video.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private String renderingUserId;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The user whose stream this view shows, or null. */
    public String getRenderingUserId() {
        return renderingUserId;
    }

    public void setRenderingUserId(String userId) {
        renderingUserId = userId;
    }
}
