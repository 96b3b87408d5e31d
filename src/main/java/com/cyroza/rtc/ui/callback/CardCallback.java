package com.cyroza.rtc.ui.callback;

import android.content.Context;

import com.cyroza.rtc.model.CardInfo;

/**
 * What the host app does when a card is tapped in a meeting.
 */
public interface CardCallback {
    void CardClickEvent(Context context, String groupId, int roomId, CardInfo cardInfo);
}
