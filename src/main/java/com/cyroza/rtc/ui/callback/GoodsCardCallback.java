package com.cyroza.rtc.ui.callback;

import android.content.Context;

import com.cyroza.rtc.model.GoodsInfo;

/**
 * What the host app does with the product shown in a meeting, and when the meeting is over.
 */
public interface GoodsCardCallback {
    void goodsIconClick(Context context, String groupId, int roomId);

    void goodsCardClick(Context context, String groupId, int roomId, GoodsInfo goodsInfo);

    void goodsRankClick(Context context, String groupId, int roomId, GoodsInfo goodsInfo);

    void clickShopCart(Context context, String groupId, int roomId, GoodsInfo goodsInfo);

    void videoMeetingOver(Context context, String groupId, int roomId);
}
