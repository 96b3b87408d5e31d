package com.cyroza.mcp.wap.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyroza.mcp.wap.GWapFragment;
import com.cyroza.mcp.wap.base.GWapTitleController;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.titlebar.template.TitleLeftTemplateBack;

/**
 * The default web page title bar: a back button (back in the page's history, else closing the screen) and the
 * page's title in the middle.
 */
public class GWapTitleControllerImpl implements GWapTitleController {

    protected final GWapFragment mFragment;
    private TitleBar titleBar;
    private TextView titleView;

    public GWapTitleControllerImpl(GWapFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public View createTitleBar(Context context) {
        if (titleBar == null) {
            titleBar = new TitleBar(context);
            initTitlebar(titleBar);
        }
        return titleBar;
    }

    protected void initTitlebar(TitleBar titlebar) {
        titleView = new TextView(titlebar.getContext());
        titleView.setTextColor(Color.parseColor("#262C32"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        titlebar.setMiddle(titleView);
        if (isShowTitleBarLeftLayout()) {
            titlebar.setLeft(new TitleLeftTemplateBack(titlebar.getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebView webView = mFragment.getWebView();
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else if (mFragment.activity() != null) {
                        mFragment.activity().finish();
                    }
                }
            }));
        }
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void loadTitleBarBgImage(String host, String url) {
    }

    @Override
    public boolean isShowTitleBarLeftLayout() {
        return true;
    }

    @Override
    public int getTitleBarHeight() {
        return 48;
    }
}
