/*
 * Turns off the web-page alert layer. The load-failed, no-network, empty-data and hide calls each
 * do nothing, and the constructor keeps neither argument.
 */
package com.cyroza.pop.ui.activity.wap;

import android.app.Activity;
import android.view.View;

import com.cyroza.mcp.wap.base.GWapAlertView;

public class StaffWapAlertView extends GWapAlertView {

    @Override
    public void showLoadFailedLayout() {}

    @Override
    public void showNoNetConnLayout() {}

    @Override
    public void showNullDataLayout(String viewTag) {}

    public StaffWapAlertView(Activity activity, final View alertView) {
    }

    @Override
    public void hideAll() {}
}
