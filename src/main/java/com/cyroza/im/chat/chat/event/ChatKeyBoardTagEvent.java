package com.cyroza.im.chat.chat.event;

import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsResponse;

/**
 * Posted when a quick-reply tag above the chat input is tapped.
 */
public class ChatKeyBoardTagEvent {
    public ChatKeyBoardTagsResponse.ChartKeyBoardTagBean data;

    public ChatKeyBoardTagEvent(ChatKeyBoardTagsResponse.ChartKeyBoardTagBean data) {
        this.data = data;
    }
}
