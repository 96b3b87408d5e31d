/*
 * Builds the intent for R.string.im_service_my_product without starting it, storing panelType
 * under the key held in ServiceProductConstant.productIdKey. getMyProductIntent returns the same
 * intent by delegating.
 */
package com.cyroza.ecmall.business.bridge.im.service;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.socialservice.R;

public class ServiceBridge {
    public static Intent buildMyProductIntent(Context context, int panelType) {
        Intent intent = JumpUtils.buildUrlIntent(context, R.string.im_service_my_product);
        intent.putExtra(ServiceProductConstant.productIdKey, panelType);
        return intent;
    }

    public static Intent getMyProductIntent(Context context, int panelType) {
        return buildMyProductIntent(context, panelType);
    }
}
