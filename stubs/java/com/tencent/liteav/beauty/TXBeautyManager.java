/*
 * Stand-in (rtc) for the video SDK's beauty filter: it keeps the effect template and green-screen file that the
 * meeting screen selects for the local camera; the stand-in renders no picture, so nothing is applied.
 */
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    private String motionTmpl = "";
    private String greenScreenFile = "";

    public void setMotionTmpl(String path) {
        motionTmpl = path == null ? "" : path;
    }

    public void setGreenScreenFile(String path) {
        greenScreenFile = path == null ? "" : path;
    }
}
