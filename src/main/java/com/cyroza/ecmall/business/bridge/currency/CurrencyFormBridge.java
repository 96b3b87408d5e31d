/*
 * Opens the currency form, using a build configuration flag to choose between two paths. One path
 * goes to an authentication page through a built scheme link. The other sends a direct Intent to
 * the form activity, carrying the commodity info and the from id as extras, and starts it for a
 * result when requestCode is positive.
 */
package com.cyroza.ecmall.business.bridge.currency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyroza.core.GBuildConfig;
import com.cyroza.ecmall.business.bridge.BaseBridge;
import com.cyroza.ecmall.business.bridge.BridgeConstant;
import com.cyroza.ecmall.business.scheme.SchemeJumpUtil;
import com.cyroza.ecmall.core.measure.GomeMeasure;
import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.scheme.R;

public class CurrencyFormBridge extends BaseBridge {

    public static void openForm(Context context, Fragment fragment, String commodityInfo, int fromId, int requestCode) {
        openFormWithExtras(context, fragment, commodityInfo, fromId, requestCode, null);
    }

    public static void openFormWithExtras(Context context, Fragment fragment, String commodityInfo, int fromId, int requestCode, Bundle extrasData) {
        if (GBuildConfig.getInstance().isAuthenticationEnabled()) { // 通过 scheme 跳转到认证页面
            // The link is the bridge scheme followed by the path string resource, with a slash
            // added if the resource lacks one.
            String faceUrl = CurrencyFormBridge.buildUrl(BridgeConstant.bridgeScheme, context.getString(R.string.http_authentication_path));
            SchemeJumpUtil.jumpForResult(context, faceUrl, null, commodityInfo, true, requestCode);
        } else { // 直接打开表单页面
            Intent intent = JumpUtils.buildDeprecatedUrlIntent(context, R.string.currency_form_activity);
            intent.putExtra(GomeMeasure.EXTRA_MEASURE_KEY, commodityInfo);
            intent.putExtra("EXTRA_FROM_ID", fromId);
            if (extrasData != null) {
                // The caller's extras are added after the fixed ones, so a key of the same name in
                // extrasData overrides them.
                intent.putExtras(extrasData);
            }
            // A positive code starts the activity for a result through the fragment when one is
            // given, so the result returns there, and otherwise through the activity. A
            // non-Activity context with no fragment starts nothing, and a zero or negative code
            // starts a plain activity.
            if (requestCode > 0) {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
            } else {
                context.startActivity(intent);
            }
        }
    }
}
