/*
 * Adapts the shared web-page title controller for this app. The title bar gets a white background,
 * background images from the page are ignored, the height is fixed at 50, and whether the left
 * area shows is decided by the owning BasePOPWapFragment.
 */
package com.cyroza.pop.ui.activity.wap;

import android.graphics.Color;

import com.cyroza.mcp.wap.view.GWapTitleControllerImpl;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.pop.ui.fragment.BasePOPWapFragment;

public class SWapTitleController extends GWapTitleControllerImpl {


    public SWapTitleController(BasePOPWapFragment fragment) {
        super(fragment);
    }

    @Override
    public void loadTitleBarBgImage(String host, String url) {

    }

    @Override
    protected void initTitlebar(TitleBar titlebar) {
        super.initTitlebar(titlebar);
        // This runs after the base setup, so the white background replaces any colour the base
        // class set.
        titlebar.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public boolean isShowTitleBarLeftLayout() {
        // The cast holds because the constructor only accepts a BasePOPWapFragment, which it
        // passes to the superclass.
        return ((BasePOPWapFragment)mFragment).isShowTitleBarLeftLayout();
    }

    @Override
    public int getTitleBarHeight() {
        return 50;
    }

}
