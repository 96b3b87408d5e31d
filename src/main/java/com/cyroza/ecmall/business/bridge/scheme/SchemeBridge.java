/*
 * Opens an arbitrary link by trying handlers in order: the Weex dynamic scheme when Weex is
 * enabled, then SchemeUtils.handleScheme, then HybridUtils.handleHybrid. Only if both handlers
 * return false does it fall back to the WAP sales page. That page opens for result with code 1008
 * when the context is an Activity, otherwise as a plain start.
 */
package com.cyroza.ecmall.business.bridge.scheme;

import android.app.Activity;
import android.content.Context;

import com.cyroza.core.GBuildConfig;
import com.cyroza.ecmall.business.bridge.hybrid.WapBridgeUtils;
import com.cyroza.ecmall.business.bridge.weex.WeexSchemeBridge;
import com.cyroza.ecmall.core.hybrid.HybridUtils;
import com.cyroza.ecmall.core.scheme.SchemeUtils;

public class SchemeBridge {
    public static void openScheme(Context context, String data) {
        if (!GBuildConfig.getInstance().isWeexDisabled() && WeexSchemeBridge.isDynamicScheme(data)) {
            WeexSchemeBridge.openWeexUrl(context, data);
        } else if (!SchemeUtils.handleScheme(context, data) && !HybridUtils.handleHybrid(context, data)) {
            if (context instanceof Activity) {
                WapBridgeUtils.openWapSalesForResult((Activity) context, 1008, data);
            } else {
                WapBridgeUtils.openWapSales(context, data);
            }
        }
    }
}
