package com.cyroza.mcp.wap.base;

/** What a web page screen shows instead of the page: load failure, no network, no data. */
public abstract class GWapAlertView {

    public abstract void showLoadFailedLayout();

    public abstract void showNoNetConnLayout();

    public abstract void showNullDataLayout(String viewTag);

    public abstract void hideAll();
}
