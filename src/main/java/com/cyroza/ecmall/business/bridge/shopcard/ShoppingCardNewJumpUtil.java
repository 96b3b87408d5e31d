/*
 * Starts the shopping-cart screen resolved from R.string.home_ShoppingCartNewActivity, passing
 * cartIcon under "params_show_bottom" for the target screen to read.
 */
package com.cyroza.ecmall.business.bridge.shopcard;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.scheme.R;

public class ShoppingCardNewJumpUtil {
    public static void openShoppingCart(Context context, boolean cartIcon) {
        Intent intent = JumpUtils.buildUrlIntent(context, R.string.home_ShoppingCartNewActivity);
        intent.putExtra("params_show_bottom", cartIcon);
        context.startActivity(intent);
    }
}
