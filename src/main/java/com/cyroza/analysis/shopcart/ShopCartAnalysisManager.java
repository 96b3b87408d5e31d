package com.cyroza.analysis.shopcart;

import android.app.Activity;
import android.content.Context;

import com.cyroza.sganalytics.AnalysisManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the cart's events, reported through the app's analytics.
 */
public class ShopCartAnalysisManager {

    /** An item went into the cart: its sku and quantity. */
    public static void addToShopCart(Context context, String skuId, int number) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("skuId", skuId);
        properties.put("number", number);
        AnalysisManager.getInstance().trackActionEvent(context instanceof Activity ? (Activity) context : null,
                "AddToShopCart", properties);
    }
}
