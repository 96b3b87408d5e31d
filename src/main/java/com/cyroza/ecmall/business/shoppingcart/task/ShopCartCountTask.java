/*
 * Queries the cart item count and broadcasts it. getServerUrl() picks the domestic or overseas
 * count endpoint from the request type passed to the constructor. onPost() parses the response's
 * totalCount, caches it in ShoppingCartManager.cartTotalCount, and posts a ShopcartEvent so badge
 * views can refresh.
 */
package com.cyroza.ecmall.business.shoppingcart.task;

import android.content.Context;

import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopCartCountResult;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopcartEvent;
import com.cyroza.ecmall.business.shoppingcart.util.ShoppingCarURL_Constant;
import com.cyroza.ecmall.core.task.BaseTask;
import com.cyroza.ecmall.frame.common.event.EventUtils;

public class ShopCartCountTask extends BaseTask<ShopCartCountResult> {
    private int currrentRequestType = -1;

    public ShopCartCountTask(Context context, int request_type) {
        // Passes false to BaseTask, the same flag AddToShopCartTask exposes as isShowRefresh.
        super(context, false);
        currrentRequestType = request_type;
    }

    @Override
    public String getServerUrl() {
        String url = ShoppingCarURL_Constant.cartCountUrl;
        // Request type 12 selects the overseas endpoint; any other value uses the domestic one.
        if (currrentRequestType == 12) {
            url = ShoppingCarURL_Constant.overseasCartCountUrl;
        }
        return url;
    }

    @Override
    public Class<ShopCartCountResult> getTClass() {
        return ShopCartCountResult.class;
    }

    @Override
    public void onPost(boolean isSuccess, ShopCartCountResult data, String exceptionMessage) {
        super.onPost(isSuccess, data, exceptionMessage);
        if (isSuccess && data != null) {
            int count = 0;
            // Updates the cache only when parsing succeeds. For example, "5" stores and posts 5,
            // while null or "abc" throws, keeps the cached value, and posts that instead. An event
            // is posted on every successful response.
            try {
                count = Integer.parseInt(data.totalCount);
                ShoppingCartManager.cartTotalCount = count;
            } catch (Exception e) {
                e.printStackTrace();
                count = ShoppingCartManager.cartTotalCount;
            }
            EventUtils.post(new ShopcartEvent(count));
        }
    }
}
