/*
 * Holds the result of a keyboard build: the chat type, the default click listener, the voice flag
 * and the ordered entry list. KeyBoardBuilder.Builder.build() fills it.
 */
package com.cyroza.im.config.keyboardconfig.bean;

import com.cyroza.im.config.keyboardconfig.builder.OnKeyBoardClickListener;

import java.util.ArrayList;
import java.util.List;

public class KeyBoardSettingInfo {
    private GroupChatType chatType;
    private OnKeyBoardClickListener mListener;
    private boolean mVoiceSupport;
    private List<KeyBoardItem> mBoardItems;

    /**
     * The list starts empty, so getBoardItems returns non-null unless setBoardItems is given null.
     */
    public KeyBoardSettingInfo() {
        mBoardItems = new ArrayList<>();
    }

    public GroupChatType getChatType() {
        return chatType;
    }

    public void setChatType(GroupChatType chatType) {
        this.chatType = chatType;
    }

    public OnKeyBoardClickListener getListener() {
        return mListener;
    }

    public void setListener(OnKeyBoardClickListener mListener) {
        this.mListener = mListener;
    }

    public boolean isVoiceSupport() {
        return mVoiceSupport;
    }

    public void setVoiceSupport(boolean mVoiceSupport) {
        this.mVoiceSupport = mVoiceSupport;
    }

    public List<KeyBoardItem> getBoardItems() {
        return mBoardItems;
    }

    /**
     * Keeps the given list by reference, so later changes to that list show through getBoardItems.
     */
    public void setBoardItems(List<KeyBoardItem> mBoardItems) {
        this.mBoardItems = mBoardItems;
    }
}
