package com.cyroza.im.plugin.videochat.callback;

import android.content.Context;

import com.cyroza.im.plugin.videochat.ImModel;

/**
 * What the host app does when a product card in a video call is tapped.
 */
public interface ImProductCardCallback {
    void goodsIconClick(Context context, String groupOwnerId, int cardType);

    void goodsCardClick(Context context, String ownerId, int cardType, ImModel.ProductExtra productmsg);

    void goodsRankClick(Context context, String ownerId, int cardType, ImModel.ProductExtra productmsg);

    void clickShopCart(Context context, String ownerId, int type, ImModel.ProductExtra productmsg);

    void videoMeetingOver(Context context, String ownerId, int type);
}
