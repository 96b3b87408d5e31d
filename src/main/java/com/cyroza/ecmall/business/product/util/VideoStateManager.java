package com.cyroza.ecmall.business.product.util;

/** What the product video player is doing: the page it plays on, whether its floating window shows. */
public class VideoStateManager {

    private static final VideoStateManager INSTANCE = new VideoStateManager();

    private String pageSource = "";
    private String currentPage = "";
    private boolean floatShowing;
    private boolean playing;
    private boolean inCall;

    public static VideoStateManager getInstance() {
        return INSTANCE;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isFloatShowing() {
        return floatShowing;
    }

    public void setFloatShowing(boolean floatShowing) {
        this.floatShowing = floatShowing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isVideoPlaying() {
        return playing;
    }

    /** A video or voice call is going on. */
    public boolean isInCall() {
        return inCall;
    }
}
