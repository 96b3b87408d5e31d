/*
 * Opens the chat-room screen resolved from R.string.im_chat_room through JumpUtils, either for one
 * user or for a group. The single-chat path writes chatType 1 itself. Every group entry funnels
 * into startGroupChatFull, which writes the caller's groupType as chatType.
 */
package com.cyroza.ecmall.business.bridge.im.chat;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.scheme.R;

public class ChatBridge {
    public static void startSingleChat(Context context, String userId) {
        Intent intent = JumpUtils.buildUrlIntent(context, R.string.im_chat_room);
        intent.putExtra("userId", userId);
        intent.putExtra("chatType", 1);
        // setFlags replaces any flags the built intent already carried with this one value; the
        // group path below sets the same value.
        intent.setFlags(67108864);
        context.startActivity(intent);
    }

    public static void startGroupChatWithType(Context context, int groupType, int groupChatType, String groupId) {
        startGroupChatFull(context, groupType, groupChatType, groupId, "");
    }

    /**
     * Fills groupChatType with 0 and msgId with "" before delegating.
     */
    public static void startGroupChat(Context context, int groupType, String groupId) {
        startGroupChatFull(context, groupType, 0, groupId, "");
    }

    public static void startGroupChatWithMsg(Context context, int groupType, String groupId, String msgId) {
        startGroupChatFull(context, groupType, 0, groupId, msgId);
    }

    /**
     * The shorter overloads pass "" for msgId, so this extra is always present, though it may be
     * empty.
     */
    public static void startGroupChatFull(Context context, int groupType, int groupChatType, String groupId, String msgId) {
        Intent intent = JumpUtils.buildUrlIntent(context, R.string.im_chat_room);
        intent.putExtra("groupId", groupId);
        intent.putExtra("chatType", groupType);
        intent.putExtra("groupChatType", groupChatType);
        intent.putExtra("msgId", msgId);
        intent.setFlags(67108864);
        context.startActivity(intent);
    }
}
