/*
 * A WebView subclass that configures itself when built and guards its loading and client calls.
 * Every constructor stores the context and runs initWebView, which clears cache and history,
 * installs a BaseWebViewClient and a WebChromeClient, enables JavaScript, limits file access,
 * turns off caching and appends device details to the user agent. Both loadUrl overloads skip
 * empty URLs and pass each URL to UrlCutUtils.handleUrl before loading. setWebViewClient accepts
 * only BaseWebViewClient instances. destroy detaches the clients and removes the view from its
 * parent before releasing it.
 */
package com.cyroza.ecmall.core.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyroza.ecmall.core.http.interceptor.plus.Util;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.util.UrlCutUtils;
import com.cyroza.ecmall.core.util.device.MobileDeviceUtil;
import com.cyroza.mobile.frame.gutils.DeviceUtil;

import java.util.Map;

/**
 * 基础WebView，做了一些通用的设置，并在销毁时从父布局中移除自身。
 */
@Deprecated
public class BaseWebView extends WebView {
    public static final String TAG = "HybridWebView";


    private Context mContext;

    /**
     * Current client; it is replaced only by a BaseWebViewClient and cleared in destroy.
     */
    private WebViewClient mWebViewClient;

    @SuppressWarnings("deprecation")
    public BaseWebView(Context context) {
        super(context);
        mContext = context;
        initWebView();
    }

    @SuppressWarnings("deprecation")
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initWebView();
    }

    @SuppressWarnings("deprecation")
    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void initWebView() {
        clearWebViewCache();
        // Installed through super so setup does not go through the overridden setWebViewClient;
        // the client receives this view so it can overlay its empty-state views and reload failed
        // URLs.
        mWebViewClient = new BaseWebViewClient(mContext, this);
        super.setWebViewClient(mWebViewClient);
        super.setWebChromeClient(new WebChromeClient());
        requestFocus();
        setVerticalScrollBarEnabled(false);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // Pages loaded from file URLs may not read other file or cross-origin content; these
        // setters exist only from API 16 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        String platform = MobileDeviceUtil.getInstance(mContext).getPlatform();
        String resolution = MobileDeviceUtil.getInstance(mContext).getScreenWidth() + "*" + MobileDeviceUtil.getInstance(mContext).getScreenHeight();
        String rom = MobileDeviceUtil.getInstance(mContext).getRom();
        String model = MobileDeviceUtil.getInstance(mContext).getModel();
        // The device id and MAC address are joined and passed through Util.hash before the result
        // is appended to the user agent.
        String deviceId = DeviceUtil.getInstance(mContext).getDeviceId() + DeviceUtil.getInstance(mContext).getMacAddress("00:00:00:00:00:00");
        String did = Util.hash(deviceId);
        // Appends platform, app version, system version, model, ROM, resolution as width*height
        // and the hashed id to the default user agent, separated by slashes.
        webSettings.setUserAgentString(
                webSettings.getUserAgentString() + "/gomeplus/" + platform + "/" +
                        MobileDeviceUtil.getInstance(mContext).getAppVersion() + "/" +
                        MobileDeviceUtil.getInstance(mContext).getSystemVersion() + "/" + model + "/" + rom + "/" + resolution + "/gome/" + did);

        // DOM 存储与缓存设置，不使用缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheEnabled(false);
            webSettings.setAllowFileAccess(false);
            // With LOAD_NO_CACHE and app cache disabled, each request goes to the network instead
            // of being served from cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
            // The app cache path is set only when a context and its cache directory exist.
            if (mContext != null && mContext.getCacheDir() != null) {
                webSettings.setAppCachePath(mContext.getCacheDir().getAbsolutePath());
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Below API 17 the object is silently not registered, so page scripts on those versions
        // cannot reach it.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        super.addJavascriptInterface(object, name);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setWebViewClient(WebViewClient client) {
        // Any other client is logged and ignored, so the previously installed client stays active.
        if (client instanceof BaseWebViewClient) {
            mWebViewClient = client;
            super.setWebViewClient(client);
        } else {
            BDebug.error(TAG, "Your WebViewClient must be extended from HybridWebViewClient");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void loadUrl(String url) {
        // Null or empty URLs are dropped without loading anything.
        if (!TextUtils.isEmpty(url)) {
            UrlCutUtils.handleUrl(url, mContext);
            super.loadUrl(url);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!TextUtils.isEmpty(url)) {
            UrlCutUtils.handleUrl(url, mContext);
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        // Unlike loadUrl, posted URLs are not passed to UrlCutUtils.handleUrl.
        if (!TextUtils.isEmpty(url)) {
            super.postUrl(url, postData);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void destroy() {
        // 销毁前把 WebViewClient 和 WebChromeClient 设置为空
        super.setWebViewClient(null);
        super.setWebChromeClient(null);
        mWebViewClient = null;

        // The view leaves its parent and drops its children before super.destroy; exceptions in
        // this block are ignored.
        try {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            removeAllViews();
            super.destroy();
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("deprecation")
    private void clearWebViewCache() {
        try {
            // Clears cached files as well as the back-forward history; exceptions are ignored so
            // construction continues.
            clearCache(true);
            clearHistory();
        } catch (Exception e) {
        }
    }
}
