/*
 * Wraps the cart-count request task so it can be created inside this package.
 */
package com.cyroza.ecmall.business.shoppingcart;

import android.content.Context;

import com.cyroza.ecmall.business.shoppingcart.bean.ShopCartCountResult;
import com.cyroza.ecmall.business.shoppingcart.task.ShopCartCountTask;

final class ShopCartCountRequestTask extends ShopCartCountTask {

    ShopCartCountRequestTask(Context context, int cartCustLevel) {
        super(context, cartCustLevel);
    }
    /**
     * Only delegates to the parent, so the result handling is whatever ShopCartCountTask.onPost
     * already does.
     */
    @Override
    public void onPost(boolean isSuccess, ShopCartCountResult rb, String failReason) {
        super.onPost(isSuccess, rb, failReason);
    }
}
