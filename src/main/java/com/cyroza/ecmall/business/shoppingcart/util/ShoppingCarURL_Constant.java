/*
 * Defines the cart add and count endpoints as serverHost from AppConstants plus a path. Domestic
 * paths sit under /order/cart and overseas paths under /haiwaigou/cart. The strings are built
 * once, when the class initializes.
 */
package com.cyroza.ecmall.business.shoppingcart.util;

import com.cyroza.ecmall.core.app.AppConstants;

public class ShoppingCarURL_Constant extends AppConstants {
    public static final String cartAddUrl = serverHost + "/order/cart/cartAdd.jsp";
    public static final String cartCountUrl = serverHost + "/order/cart/cartCountQuery.jsp";
    public static final String overseasCartCountUrl = serverHost + "/haiwaigou/cart/cartCountQuery.jsp";
    public static final String overseasCartAddUrl = serverHost + "/haiwaigou/cart/cartAdd.jsp";
}
