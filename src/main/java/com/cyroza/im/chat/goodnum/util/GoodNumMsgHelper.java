package com.cyroza.im.chat.goodnum.util;

import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;

/**
 * The one-line summary of an official account's last message, shown on its row of the
 * official-accounts list: the text of a text message, a bracketed label for the other kinds.
 */
public class GoodNumMsgHelper {

    public static String getLastMsg(Conversation conversation) {
        XMessage message = conversation == null ? null : conversation.getLastMessage();
        if (message == null) {
            return "";
        }
        switch (message.getMsgType()) {
            case 2:
                return "[语音]";
            case 3:
                return "[图片]";
            case 4:
                return "[视频]";
            case 5:
                return "[定位]";
            case 6:
                return "[文件]";
            default:
                return message.getMsgBody() == null ? "" : message.getMsgBody();
        }
    }
}
