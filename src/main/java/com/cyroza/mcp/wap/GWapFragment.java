package com.cyroza.mcp.wap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cyroza.mcp.wap.base.GWapAlertView;
import com.cyroza.mcp.wap.base.GWapTitleController;
import com.cyroza.mcp.wap.view.GWapTitleControllerImpl;
import com.cyroza.mobile.frame.ghttp.ServerOverride;

import org.json.JSONObject;

/**
 * A web page screen: an optional title bar, a loading progress line and a WebView that loads the "KEY_URL"
 * argument. Links an app screen handles ({@link #navigation}) open there; other non-web links go to
 * {@link #startPageForUrl}. Subclasses give the alert view, title bar, user agent and cookies.
 */
public class GWapFragment extends Fragment {

    public static final String KEY_URL = "KEY_URL";

    protected GWapAlertView mAlertView;
    protected GWapTitleController mTitleController;
    private WebView webView;
    private ProgressBar progressBar;
    private LinearLayout contentView;

    /** The drawable of the loading progress line; 0 for the platform's. */
    public int createProgressDrawable() {
        return 0;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        mTitleController = createTitleModifyController();
        if (isShowDefaultTitleBar() && mTitleController != null) {
            int height = (int) (mTitleController.getTitleBarHeight() * context.getResources().getDisplayMetrics().density);
            contentView.addView(mTitleController.createTitleBar(context),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        if (createProgressDrawable() != 0) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(context, createProgressDrawable()));
        }
        contentView.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (2 * context.getResources().getDisplayMetrics().density)));
        webView = new WebView(context);
        contentView.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        String ua = createUserAgent();
        if (!TextUtils.isEmpty(ua)) {
            settings.setUserAgentString(settings.getUserAgentString() + ua);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (navigation(url)) {
                    return true;
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                startPageForUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame() && mAlertView != null) {
                    mAlertView.showLoadFailedLayout();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mTitleController != null) {
                    mTitleController.setTitle(title);
                }
            }
        });
        mAlertView = createAlertView();
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            lu(url);
        }
        return contentView;
    }

    /** Loads the URL (through the server setting), with the cookies it needs. */
    public void lu(String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (mAlertView != null) {
            mAlertView.hideAll();
        }
        synCookie(url);
        webView.loadUrl(ServerOverride.url(url));
    }

    public WebView getWebView() {
        return webView;
    }

    public View getContentView() {
        return contentView;
    }

    public Activity activity() {
        return getActivity();
    }

    public boolean isShowDefaultTitleBar() {
        return true;
    }

    /** What shows instead of the page when it cannot load; null: nothing. */
    public GWapAlertView createAlertView() {
        return null;
    }

    public GWapTitleController createTitleModifyController() {
        return new GWapTitleControllerImpl(this);
    }

    /** Appended to the WebView's user agent. */
    public String createUserAgent() {
        return "";
    }

    /** Opens a link the page cannot load itself: here, in this page. */
    public void startPageForUrl(String url) {
        lu(url);
    }

    /** A title bar image view for the given picture URL. */
    public View createCustomImageView(Context context, String url, int type) {
        return new ImageView(context);
    }

    /** True when the app handles the link itself. */
    public boolean navigation(String url) {
        return false;
    }

    /** Lets the WebView keep cookies; subclasses add the cookies the URL's site needs. */
    public void synCookie(String url) {
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /** Fires a DOM event of the given name on the page's window, with the data as its detail. */
    public void sendJavascriptEvent(String name, JSONObject data) {
        if (webView == null) {
            return;
        }
        String detail = data == null ? "null" : data.toString();
        webView.evaluateJavascript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(name)
                + ", {detail: " + detail + "}));", null);
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
