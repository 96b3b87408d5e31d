/*
 * Adjusts an activity's top view for a display cutout or for the status bar. A single shared
 * instance picks one CutoutScreen implementation at construction, based on the SDK level and the
 * ROM. adaptToCutout first lets that implementation set up the window, then detects the cutout. In
 * the callback, the top view gets a top margin that clears the cutout, or, when there is no
 * cutout, a top padding of the status bar height, unless the activity is meant to fill the notch
 * area. The callback may arrive after adaptToCutout returns, so the layout change may not be in
 * place right after the call.
 */
package com.cyroza.ecmall.cutout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.cutout.core.CutoutScreen;
import com.cyroza.ecmall.cutout.core.CutoutScreenCallback;
import com.cyroza.ecmall.cutout.core.not.NotCutoutScreen;
import com.cyroza.ecmall.cutout.core.oreo.HuaWeiCutoutScreen;
import com.cyroza.ecmall.cutout.core.oreo.OppoCutoutScreen;
import com.cyroza.ecmall.cutout.core.oreo.VivoCutoutScreen;
import com.cyroza.ecmall.cutout.core.oreo.XiaoMiCutoutScreen;
import com.cyroza.ecmall.cutout.core.pie.AndroidPCutoutScreen;
import com.cyroza.ecmall.cutout.model.CutoutScreenInfo;
import com.cyroza.ecmall.cutout.utils.RomUtils;
import com.cyroza.ecmall.cutout.utils.ScreenUtil;

import java.util.List;

public class CutoutScreenManager {
    /**
     * The holder class defers creating the instance until getInstance is first called, and class
     * initialization makes that creation happen once.
     */
    private static class SingleHolder {
        public static final CutoutScreenManager INSTANCE = new CutoutScreenManager();
    }

    private CutoutScreenManager () {
    }

    public static CutoutScreenManager getInstance () {
        return SingleHolder.INSTANCE;
    }

    private boolean callbackReceived = false;
    /**
     * Chosen once for the life of the instance, so the SDK and ROM checks run only at
     * construction.
     */
    private final CutoutScreen cutoutScreen = createCutoutScreen();
    private int statusBarHeight;
    private int cutoutBottom;

    /**
     * 适配刘海屏。
     * @param activity 需要适配的Activity
     * @param needFullScreenInNotch 该Activity是否需要充满整个屏幕，是则不对顶部视图做边距处理
     */
    public void adaptToCutout(final Activity activity, final boolean needFullScreenInNotch) {
        prepareWindow(activity);

        detectCutout(activity, new CutoutScreenCallback() {
            @Override
            public void onResult(CutoutScreenInfo info) {
                callbackReceived = true;
                if (info.hasCutout) {
                    applyCutoutTopMargin(info, activity, needFullScreenInNotch);
                } else {
                    applyNoCutoutPadding(activity, needFullScreenInNotch);
                }
            }

        });
    }

    private void prepareWindow(Activity activity) {
        if (cutoutScreen != null) {
            cutoutScreen.setupWindow(activity);
        }
    }

    private void applyCutoutTopMargin (CutoutScreenInfo info,Activity activity, boolean needFullScreenInNotch) {
        View toView = ScreenUtil.getTopView(activity);
        statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
        // Only the first rectangle touching the top edge is used; if no rectangle has top 0, the
        // view is left unchanged.
        for (Rect rect : info.cutoutRectList) {
            if (rect.top == 0) {
                cutoutBottom = rect.bottom;
                if (needFullScreenInNotch) {
                    // 如果该页面需要充满全面屏，则直接return，不进行任何top的Margin处理
                    return;
                }
                if (toView == null) {
                    return;
                }
                // The larger of the status bar height and the cutout bottom clears both; for
                // example, a 72 px status bar and a cutout bottom of 89 px give a margin of 89.
                int topMargin = Math.max(statusBarHeight, cutoutBottom);
                // The top view's layout params must be MarginLayoutParams, or this cast throws.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toView.getLayoutParams();
                layoutParams.topMargin = topMargin;
                toView.setLayoutParams(layoutParams);
                return;
            }
        }

    }

    private void applyNoCutoutPadding (Activity activity, boolean needFullScreenInNotch) {
        statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
        cutoutBottom = 0;
        if (needFullScreenInNotch) {
            return;
        }
        View toView = ScreenUtil.getTopView(activity);
        if (toView == null) {
            return;
        }
        // Without a cutout, padding rather than margin pushes the content below the status bar,
        // and the other three padding sides are set to 0.
        toView.setPadding(0, statusBarHeight, 0, 0);
    }

    private void detectCutout (final Activity activity, final CutoutScreenCallback listener) {
        final CutoutScreenInfo info = new CutoutScreenInfo();
        // A cutout counts only if the size callback returns a non-empty list; otherwise hasCutout
        // stays false and the padding path runs.
        if (cutoutScreen.hasCutout(activity)) {
            cutoutScreen.getCutoutSize(activity, new CutoutScreen.CutoutSizeCallback() {
                @Override
                public void onResult(List<Rect> cutoutRectList) {
                    if (cutoutRectList != null && cutoutRectList.size() > 0) {
                        info.hasCutout = true;
                        info.cutoutRectList = cutoutRectList;
                    }
                    listener.onResult(info);
                }
            });
        } else {
            // The no-cutout result is posted to the decor view, so the callback runs on the UI
            // thread after this call has returned.
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(info);
                }
            });
        }

    }

    private CutoutScreen createCutoutScreen () {
        // API 28 and above use the platform implementation; API 26 and 27 pick one of four
        // ROM-specific implementations or a no-cutout fallback; older versions always get the
        // fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new AndroidPCutoutScreen();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (RomUtils.isHuawei()) {
                return new HuaWeiCutoutScreen();
            } else if (RomUtils.isXiaomi()) {
                return new XiaoMiCutoutScreen();
            } else if (RomUtils.isOppo()) {
                return new OppoCutoutScreen();
            } else if (RomUtils.isVivo()) {
                return new VivoCutoutScreen();
            } else {
                return new NotCutoutScreen();
            }
        } else {
            return new NotCutoutScreen();
        }
    }
}
