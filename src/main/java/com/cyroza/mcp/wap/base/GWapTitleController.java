package com.cyroza.mcp.wap.base;

import android.content.Context;
import android.view.View;

/** The title bar of a web page screen. */
public interface GWapTitleController {

    /** The title bar view, made once. */
    View createTitleBar(Context context);

    /** Shows the page's title. */
    void setTitle(String title);

    /** Loads the background image that a page of the given host names for the title bar. */
    void loadTitleBarBgImage(String host, String url);

    boolean isShowTitleBarLeftLayout();

    /** The title bar's height in dp. */
    int getTitleBarHeight();
}
