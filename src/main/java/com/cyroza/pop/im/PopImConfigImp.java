/*
 * Implements the IM library's IOutConfig with fixed feature switches and with callbacks for
 * product-card and card clicks. Click handlers pick the first tracked Activity whose class name
 * lacks "GMeetingVideoCallActivity". They parse the JSON extra with Gson. They then show a product
 * dialog, posted to a Handler as an overlay window, or pass work to the scheme callback or the
 * cart manager. Missing extra or list data ends in a toast.
 */
package com.cyroza.pop.im;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.cyroza.staff.buss.base.ui.ActivityTack;

import com.cyroza.im.chat.chat.utils.CardJumpUtil;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.config.IOutConfig;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardProductList;
import com.cyroza.im.customerservice.chat.view.holder.view.ProductClickDialogUtils;
import com.cyroza.im.manager.CardUtilManager;
import com.cyroza.im.plugin.videochat.ImModel;
import com.cyroza.im.plugin.videochat.callback.ImCardCallback;
import com.cyroza.im.plugin.videochat.callback.ImProductCardCallback;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.mx.zalrefen.GCommonDialog;

public class PopImConfigImp implements IOutConfig {

    /**
     * These switches are constants. Chat, group, extra, card, read receipts and roaming are on;
     * search, share, card sub, notice, typing, online, history and sync are off.
     */
    @Override
    public boolean isChatEnabled() {
        return true;
    }

    @Override
    public boolean isGroupEnabled() {
        return true;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public boolean isShareEnabled() {
        return false;
    }

    @Override
    public boolean isExtraEnabled() {
        return true;
    }

    @Override
    public boolean isCardEnabled() {
        return true;
    }

    @Override
    public boolean isCardSubEnabled() {
        return false;
    }

    @Override
    public boolean isNoticeEnabled() {
        return false;
    }

    @Override
    public boolean isReadReceiptEnabled() {
        return true;
    }

    @Override
    public boolean isTypingEnabled() {
        return false;
    }

    @Override
    public boolean isOnlineEnabled() {
        return false;
    }

    @Override
    public boolean isRoamingEnabled() {
        return true;
    }

    @Override
    public boolean isHistoryEnabled() {
        return false;
    }

    @Override
    public boolean isSyncEnabled() {
        return false;
    }

    @Override
    public ImProductCardCallback getProductCardCallback() {

        // A new stateless callback object is returned on every call.
        return new ImProductCardCallback() {

            @Override
            public void goodsIconClick(Context context, final String groupOwnerId, int cardType) {
                // Opens a group chat with groupOwnerId through CardJumpUtil; context and cardType
                // are not used.
                CardJumpUtil.startGroupChat(groupOwnerId, -1);
            }

            @Override
            public void goodsCardClick(Context context, String ownerId, int cardType, ImModel.ProductExtra productmsg) {
                // Needs a non-null message with a non-empty JSON extra; otherwise only the toast
                // appears.
                if (productmsg != null && !TextUtils.isEmpty(productmsg.extra)) {
                    ProductExtra productExtra = new Gson().fromJson(productmsg.extra, ProductExtra.class);
                    // 取第一个不是视频通话页的Activity
                    Activity activity = null;
                    // Walks the tracked activities in order and keeps the first whose class name
                    // does not contain GMeetingVideoCallActivity. If the list is empty or every
                    // entry matches, activity stays null and is passed on as it is.
                    for (Activity item : ActivityTack.getInstance().activities) {
                        if (!item.getClass().getName().contains("GMeetingVideoCallActivity")) {
                            activity = item;
                            break;
                        }
                    }

                    final GCommonDialog showDialog = ProductClickDialogUtils.showProductDialog(activity, productExtra, ownerId);
                    if (showDialog != null) {
                        // The show is posted to a Handler on the current thread's looper, so it
                        // runs after this click handler returns; the window type is set just
                        // before show.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // From Android O (API 26) overlay windows use
                                // TYPE_APPLICATION_OVERLAY; TYPE_SYSTEM_ALERT is used only on
                                // older versions.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                    showDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                }else {
                                    showDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                }
                                showDialog.show();
                            }
                        });
                    }
                } else {
                    ToastUtils.showToast("商品详情参数异常");
                }
            }

            @Override
            public void goodsRankClick(Context context, String ownerId, int cardType, ImModel.ProductExtra productmsg) {
                Activity activity = null;
                for (Activity item : ActivityTack.getInstance().activities) {
                    if (!item.getClass().getName().contains("GMeetingVideoCallActivity")) {
                        activity = item;
                        break;
                    }
                }
                // Here the activity is chosen before parsing. A null message or an empty extra
                // gives a null productExtra, which leads to the toast and an early return.
                ProductExtra productExtra = (productmsg == null || TextUtils.isEmpty(productmsg.extra))
                        ? null : new Gson().fromJson(productmsg.extra, ProductExtra.class);
                if (productExtra == null) {
                    ToastUtils.showToast("商品详情参数异常");
                    return;
                }
                // The rank URL is handed to the scheme callback registered in ImInit, which opens
                // it natively or in BaseWapActivity.
                IMCallbackManager.getInstance().getSchemeCallBack().jump(activity, productExtra.rankUrl);
            }

            // Cart-click events are ignored.
            @Override
            public void clickShopCart(Context context, String ownerId, int type, ImModel.ProductExtra productmsg) {
            }

            // Meeting-over events are ignored.
            @Override
            public void videoMeetingOver(Context context, String ownerId, int type) {
            }
        };
    }

    @Override
    public ImCardCallback getCardCallback() {
        return new ImCardCallback() {
            @Override
            public void cardClickEvent(Context context, String groupId, int cardType, ImModel.CardInfo cardInfo) {
                // Only card type 1 is handled; other types do nothing. A missing extra, a null
                // shopCart or an empty goods list each show the same toast.
                if (1 == cardInfo.cardType){
                    ImModel.ProductListInfo shopCart = cardInfo.shopCart;
                    if (!TextUtils.isEmpty(cardInfo.extra)){
                        if (shopCart != null){
                            if (shopCart.goodsList != null && shopCart.goodsList.size() > 0){
                                CardProductList.CardProductListExtra cardProductListExtra = new Gson().fromJson(cardInfo.extra, CardProductList.CardProductListExtra.class);
                                // actionType 2 shows one item's product dialog, and 3 adds the
                                // parsed list to the cart; any other value does nothing.
                                switch (cardInfo.actionType){
                                    case 2:
                                        // shopCart.index picks the item. It must fall within
                                        // shopCart.goodsList, and the parsed list must hold a
                                        // non-null entry at that index. For example, with 3 goods
                                        // an index of 3 fails, and the toast ends with index:3.
                                        if (shopCart.index < 0 || shopCart.index >= shopCart.goodsList.size()
                                                || cardProductListExtra.goodsList.get(shopCart.index) == null){
                                            ToastUtils.showToast("套购商品数据错误"+"index:"+shopCart.index);
                                            return;
                                        }
                                        CardProductList.ProductItem productItem = cardProductListExtra.goodsList.get(shopCart.index);
                                        // Only skuId, skuNo, schemeUrl and storeId are copied, so
                                        // the dialog helper used by goodsCardClick can be reused,
                                        // with groupId taking the owner id's place.
                                        ProductExtra productExtra = new ProductExtra();
                                        productExtra.skuId = productItem.skuId;
                                        productExtra.skuNo = productItem.skuNo;
                                        productExtra.schemeUrl = productItem.schemeUrl;
                                        productExtra.storeId = productItem.storeId;
                                        Activity activity = null;
                                        for (Activity item : ActivityTack.getInstance().activities) {
                                            if (!item.getClass().getName().contains("GMeetingVideoCallActivity")) {
                                                activity = item;
                                                break;
                                            }
                                        }
                                        final GCommonDialog showDialog = ProductClickDialogUtils.showProductDialog(activity, productExtra, groupId);
                                        if (showDialog != null){
                                            // Shows the dialog the same posted overlay way as
                                            // goodsCardClick does.
                                            new Handler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                                        showDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                                    }else {
                                                        showDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                                    }
                                                    showDialog.show();
                                                }
                                            });
                                        }
                                        break;
                                    case 3:
                                        // Adds the whole parsed goodsList at once, not only the
                                        // item at shopCart.index.
                                        CardUtilManager.getInstance().addProductsToCart(cardProductListExtra.goodsList, true);
                                        break;
                                }
                            }else {
                                ToastUtils.showToast("套购商品数据错误");
                            }
                        }else {
                            ToastUtils.showToast("套购商品数据错误");
                        }
                    }else {
                        ToastUtils.showToast("套购商品数据错误");
                    }
                }
            }
        };
    }
}
