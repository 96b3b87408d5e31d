/*
 * A WebViewClient that routes link clicks and shows an empty-state overlay when a page fails.
 * shouldOverrideUrlLoading checks each URL in a fixed order (the custom dial prefix, decoded tel
 * links, the release-build whitelist, the nlg=1 login flag, then SchemeUtils) and returns true to
 * keep the WebView from loading it. onReceivedError blanks the page, shows a no-network or
 * load-failed view through the EmptyViewBox and remembers the failing URL. Tapping that view calls
 * reload, which loads the remembered URL again. Login starts either directly or after a session
 * check task, depending on GlobalConfig.isDebugMode.
 */
package com.cyroza.ecmall.core.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.app.GlobalConfig;
import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.ecmall.core.task.CheckSessionExpiredTask;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.core.util.UrlCutUtils;
import com.cyroza.ecmall.core.util.WapWhitelist;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.mobile.frame.gutils.NetUtils;
import com.cyroza.mobile.frame.gutils.PhoneUtils;

import java.net.URLDecoder;

@Deprecated
public class BaseWebViewClient extends WebViewClient implements EmptyViewBox.OnEmptyClickListener {
    protected Context mContext;
    public EmptyViewBox mEmptyViewBox;
    private WebView mWebView;
    /**
     * Set by onReceivedError and read by reload; it stays null until an error has occurred.
     */
    private String mFailingUrl;

    public BaseWebViewClient(Context context, WebView webView) {
        mContext = context;
        // The overlay is attached to the given WebView with this client as its click listener, so
        // taps on it reach reload.
        mEmptyViewBox = new EmptyViewBox(mContext, webView);
        mEmptyViewBox.setOnEmptyClickListener(this);
        mWebView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // URLs with this prefix go to the dialer as an ACTION_DIAL intent, before any
            // decoding.
            if (url.startsWith("gome:")) {
                Intent htmlIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                mContext.startActivity(htmlIntent);
                return true;
            }

            // The remaining checks use the URL-decoded form, so an encoded tel: anywhere in the
            // URL, such as inside a query value, is still caught.
            String newUrl = URLDecoder.decode(url, "utf-8");
            if (newUrl.contains("tel:")) {
                PhoneUtils.dial(mContext, newUrl);
                return true;
            }

            // 非调试包只放行白名单内的地址
            if (!AppConfig.isDebugBuild) {
                if (GlobalApplication.whitelist != null && GlobalApplication.whitelist.rules != null && GlobalApplication.whitelist.rules.size() > 0) {
                    WapWhitelist whiteList = GlobalApplication.whitelist;
                    boolean isUrlWhiteListed = whiteList.isWhitelisted(newUrl);
                    BDebug.debug("whiteList", "url=" + newUrl + ", isUrlWhiteListed = " + isUrlWhiteListed);
                    if (!isUrlWhiteListed) {
                        return true;
                    }
                }
            }

            if ("1".equals(Uri.parse(newUrl).getQueryParameter("nlg"))) {
                isNeedLogin(newUrl);
                return true;
            }
            if (SchemeUtils.handleScheme(mContext, newUrl)) {
                return true;
            }
        } catch (Exception e) {
            // Any exception, such as a malformed percent escape during decoding, falls through to
            // false, and the WebView then loads the original URL itself.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Empties the document body so the failed page's content is hidden behind the overlay.
        view.loadUrl("javascript:document.body.innerHTML=\"" + "" + "\"");

        if (!NetUtils.isNetworkAvailable(mContext)) {
            mEmptyViewBox.showNoNetwork();
        } else {
            mEmptyViewBox.showLoadFailed();
        }
        mFailingUrl = failingUrl;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void reload(View v) {
        // The back-forward history is dropped before the retry.
        mWebView.clearHistory();
        if (!NetUtils.isNetworkAvailable(mContext)) {
            mEmptyViewBox.showNoNetwork();
        } else {
            mEmptyViewBox.hideAll();
            // The URL goes through the same handleUrl step that BaseWebView.loadUrl applies before
            // loading.
            UrlCutUtils.handleUrl(mFailingUrl, mContext);
            mWebView.loadUrl(mFailingUrl);
        }
    }

    @SuppressWarnings("deprecation")
    private void isNeedLogin(final String url) {
        // When isDebugMode is false, login starts at once, passing the context's class name and
        // request code 1.
        if (!GlobalConfig.isDebugMode) {
            if (LoginUtils.getLoginManagerInterface() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("className", mContext.getClass().getName());
                LoginUtils.getLoginManagerInterface().startLogin(mContext, bundle, 1);
            }
        } else {
            // Otherwise a session check runs first, and its result decides between starting login
            // and loading the URL.
            new CheckSessionExpiredTask(mContext, true) {

                @Override
                public void onPost(boolean isCancle, String allow, String errorInfo) {
                    // Login starts when the check returns Y in any letter case or when the app id
                    // or key is empty; otherwise the original URL is loaded in the WebView.
                    if ("Y".equalsIgnoreCase(allow) || TextUtils.isEmpty(GlobalConfig.getInstance().appId) || TextUtils.isEmpty(GlobalConfig.getInstance().appKey)) {
                        if (LoginUtils.getLoginManagerInterface() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("className", mContext.getClass().getName());
                            LoginUtils.getLoginManagerInterface().startLogin(mContext, bundle, 1);
                        }
                    } else {
                        UrlCutUtils.handleUrl(url, mContext);
                        mWebView.loadUrl(url);
                    }
                }
            }.exec();
        }
    }

}
