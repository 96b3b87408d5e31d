/*
 * Configures a web page fragment on top of GWapFragment. Its arguments decide whether the default
 * title bar shows, and it supplies the progress drawable, the alert view, the title controller and
 * a custom user agent. URLs the page navigates to are first offered to SchemeUtils for native
 * handling; a page that is not handled natively opens in BaseWapActivity. Before a URL loads,
 * synCookie writes session cookies, but only for hosts whose suffix is recognised.
 */
package com.cyroza.pop.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyroza.ecmall.core.util.CtxCookieUtils;
import com.cyroza.mcp.wap.GWapFragment;
import com.cyroza.mcp.wap.base.GWapAlertView;
import com.cyroza.mcp.wap.base.GWapTitleController;
import com.cyroza.mobile.frame.gutils.DeviceUtil;
import com.cyroza.mobile.frame.gutils.NetUtils;
import com.cyroza.mobile.frame.gutils.ScreenUtils;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.channel.AppChannelUtils;
import com.cyroza.pop.popcomlib.config.PopConfig;
import com.cyroza.pop.popcomlib.utils.AppUtils;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.pop.ui.activity.BaseWapActivity;
import com.cyroza.pop.ui.activity.wap.SWapTitleController;
import com.cyroza.pop.ui.activity.wap.StaffWapAlertView;
import com.cyroza.pop.utils.SchemeUtils;

import java.net.URL;

public class BasePOPWapFragment extends GWapFragment {

    /**
     * Cookie names written by synCookie; the web pages read the session through these names.
     */
    private static final String TOKEN = "token";
    private static final String IM_USER_ID = "imUserId";
    private static final String IM_TOKEN = "imToken";
    private static final String CTX = "ctx";

    private boolean mIsShowTitlebar;

    /**
     * The argument keys here must match the ones read later: "wap_show_title" is read back in
     * onCreateView.
     */
    public static BasePOPWapFragment newInstance(String url, boolean showTitlebar){
        Bundle args = new Bundle();
        args.putString("KEY_URL", url);
        args.putBoolean("wap_show_title", showTitlebar);
        BasePOPWapFragment fragment = new BasePOPWapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int createProgressDrawable() {
        return R.drawable.bu_wap_progress_bar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, mIsShowTitlebar stays false, so isShowDefaultTitleBar reports no
        // title bar.
        if(getArguments() != null){
            mIsShowTitlebar = getArguments().getBoolean("wap_show_title", false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void lu(String url) {
        super.lu(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        WebView webView = getWebView();
        if (webView != null) {
            // On every resume, network image loading is turned back on. On Lollipop and later,
            // where setMixedContentMode exists, HTTP content on HTTPS pages is blocked.
            webView.getSettings().setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean isShowDefaultTitleBar() {
        return mIsShowTitlebar;
    }

    public boolean isShowTitleBarLeftLayout() {
        return true;
    }

    @Override
    public GWapAlertView createAlertView() {
        return new StaffWapAlertView(getActivity(), getContentView());
    }

    @Override
    public GWapTitleController createTitleModifyController() {
        return new SWapTitleController(this);
    }

    @Override
    public String createUserAgent() {
        // The user agent is the values below joined by "/", with a leading "/" and a trailing
        // "/mall/". For example, a 1080 by 1920 screen adds the segment "1080*1920".
        int versionCode = AppUtils.getVersionCode(getActivity());
        DeviceUtil deviceUtil = DeviceUtil.getInstance(getActivity().getApplicationContext());
        String deviceId = deviceUtil.getDeviceId();
        String channel = AppChannelUtils.getChannelName(getActivity().getApplicationContext());
        String versionSZ = AppUtils.getVersionName();
        String screenRes = ScreenUtils.getScreenWidth(getActivity()) + "*" + ScreenUtils.getScreenHeight(getActivity());
        String md = NetUtils.getNetworkType(getActivity());
        String model = DeviceUtil.getInstance(getActivity()).getModel();
        // 以"/"分隔拼接版本、设备、渠道、网络和屏幕信息
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("/").append(versionSZ).append("/").append(versionCode).append("/")
                .append(deviceId).append("/").append(channel)
                .append("/").append(model)
                .append("/").append(md).append("/").append(screenRes).append("/mall/");
        return stringBuilder.toString();
    }

    @Override
    public void startPageForUrl(String url) {
        // The app's own scheme handling is tried first; only a URL it does not open starts
        // BaseWapActivity with the URL under "wap_url".
        if (!SchemeUtils.openSchemeFromNative(activity(), url)) {
            Intent itIntent = new Intent(getContext(), BaseWapActivity.class);
            itIntent.putExtra("wap_url", url);
            startActivity(itIntent);
        }
    }

    @Override
    public View createCustomImageView(Context context, String url, int defalutType) {
        ImageView imageView = new ImageView(context);
        // Glide loads the image asynchronously, so the view is returned empty and filled in once
        // loading finishes.
        Glide.with(context).load(url).into(imageView);
        return imageView;
    }

    @Override
    public boolean navigation(String url) {
        // With no network, the no-connection layout is shown and true is returned, reporting the
        // URL as handled. Otherwise the result of SchemeUtils decides.
        if (!NetUtils.isNetworkAvailable(getContext())) {
            mAlertView.showNoNetConnLayout();
            return true;
        }
        return SchemeUtils.openSchemeFromNative(activity(), url);
    }

    @Override
    public void synCookie(String url) {
        super.synCookie(url);
        SPUtils sp = SPUtils.getInstance(AppUtils.getAppContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String domain = "";
        try {
            URL u = new URL(url);
            // The cookie domain comes from the host suffix. The leading dot means
            // "shop.portal-two.example" maps to ".portal-two.example", while the bare host
            // "portal-two.example" matches nothing.
            if (u.getHost().endsWith(".portal-one.example")) {
                domain = ".portal-one.example";
            } else if (u.getHost().endsWith(".portal-two.example")) {
                domain = ".portal-two.example";
            } else if (u.getHost().endsWith(".portal-three.example")) {
                domain = ".portal-three.example";
            } else if (u.getHost().endsWith(".portal-four.example")) {
                domain = ".portal-four.example";
            }

            // Staging suffixes are checked only when PopConfig.isPopEnabled(). Because they are
            // checked after the production suffixes, a staging match sets the domain last.
            if (PopConfig.isPopEnabled()) {
                if (u.getHost().endsWith(".staging-one.example")) {
                    domain = ".staging-one.example";
                } else if (u.getHost().endsWith(".staging-two.example")) {
                    domain = ".staging-two.example";
                } else if (u.getHost().endsWith(".staging-three.example")) {
                    domain = ".staging-three.example";
                }else if (u.getHost().endsWith(".staging-four.example")) {
                    domain = ".staging-four.example";
                }
            }
        } catch (Exception e) {
        }
        // A malformed URL or an unrecognised host leaves domain empty, so no cookies are written
        // for that URL.
        if (domain.isEmpty()) {
            return;
        }
        // Each cookie is scoped to the matched domain with path "/", so it is sent to every page
        // under that domain.
        cookieManager.setCookie(url, String.format("%s=%s", TOKEN, sp.getToken())
                + String.format(";domain=%s", domain) + String.format(";path=%s", "/"));
        cookieManager.setCookie(url, String.format("%s=%s", IM_USER_ID, sp.getImId())
                + String.format(";domain=%s", domain) + String.format(";path=%s", "/"));
        cookieManager.setCookie(url, String.format("%s=%s", IM_TOKEN, sp.getImToken())
                + String.format(";domain=%s", domain) + String.format(";path=%s", "/"));
        // ctx
        cookieManager.setCookie(url, String.format("%s=%s", CTX, sp.getImToken())
                + String.format(";domain=%s", domain) + String.format(";path=%s", "/"));
        // ctx carries the string that CtxCookieUtils builds from the app context and the version
        // name.
        cookieManager.setCookie(url, String.format("%s=%s", CTX, CtxCookieUtils.buildCookieString(AppUtils.getAppContext(), AppUtils.getVersionName()))
                + String.format(";domain=%s", domain) + String.format(";path=%s", "/"));

        // Pushes the cookies written above to CookieManager's persistent storage.
        CookieSyncManager.getInstance().sync();
    }
}
