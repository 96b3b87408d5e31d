package com.cyroza.im.manager;

import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.business.shoppingcart.bean.AddAllShopCartRequest;
import com.cyroza.ecmall.business.shoppingcart.bean.AddShopCartParamsBean;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopcartEvent;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.im.customerservice.chat.bean.msg.CardProductList;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds all goods of a product list card (the chat's card, or the goods card of a video meeting) to the shopping
 * cart in one batch request.
 */
public class CardUtilManager {

    private static volatile CardUtilManager instance;

    public static CardUtilManager getInstance() {
        if (instance == null) {
            synchronized (CardUtilManager.class) {
                if (instance == null) {
                    instance = new CardUtilManager();
                }
            }
        }
        return instance;
    }

    private CardUtilManager() {
    }

    /**
     * Each item goes in with its own quantity, store and staff member; on success the new cart count is posted
     * as a ShopcartEvent, as a single add from IM does.
     *
     * @param fromMeeting true when the click comes from a video meeting's goods card, false from the chat
     */
    public void addProductsToCart(List<CardProductList.ProductItem> goods, boolean fromMeeting) {
        if (goods == null || goods.isEmpty()) {
            ToastUtils.showToast("套购商品数据错误");
            return;
        }
        AddAllShopCartRequest request = new AddAllShopCartRequest();
        request.goodsList = new ArrayList<>();
        for (CardProductList.ProductItem item : goods) {
            AddShopCartParamsBean bean = new AddShopCartParamsBean();
            bean.skuId = item.skuId;
            bean.skuNo = item.skuNo;
            bean.storeId = item.storeId;
            bean.staffId = item.staffId;
            try {
                bean.number = Integer.parseInt(item.goodsNum);
            } catch (NumberFormatException e) {
                bean.number = 1;
            }
            request.goodsList.add(bean);
        }
        ShoppingCartManager.create().addAllToCart(request, new ShoppingCartManager.AddToShopCartListener() {
            @Override
            public void addSuccess(int totalCount) {
                EventUtils.post(new ShopcartEvent(totalCount));
                ToastUtils.showToast("一键加购成功");
            }

            @Override
            public void addFail(String failReason) {
                ToastUtils.showToast(failReason);
            }
        });
    }
}
