package com.cyroza.im.plugin.videochat.callback;

import android.content.Context;

import com.cyroza.im.plugin.videochat.ImModel;

/**
 * What the host app does when a card other than a single product is tapped in a video call.
 */
public interface ImCardCallback {
    void cardClickEvent(Context context, String groupId, int cardType, ImModel.CardInfo cardInfo);
}
