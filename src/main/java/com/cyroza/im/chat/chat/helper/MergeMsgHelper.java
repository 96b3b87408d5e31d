/*
 * Creates type-9 chat-record messages, whose whole payload is the JSON extra. A new record is
 * serialised with Gson, and a forward reuses the source's body and extra verbatim.
 */
package com.cyroza.im.chat.chat.helper;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

public class MergeMsgHelper {

    /**
     * No chatType, icon or nickname keys are added, because the extra is the serialised record
     * itself.
     */
    public static XMessage createMergeMessage(String groupId, int groupChatType, MultiFwdMsgExtra record) {
        XMessage out = XMessage.createSendMessage(9);
        out.setSenderName(CurrentUserApi.getNickName());
        out.setGroupId(groupId);
        out.setGroupType(groupChatType);
        out.setMsgBody("聊天记录");
        Gson mGson = new Gson();
        out.setExtra(mGson.toJson(record));

        return out;
    }

    /**
     * The source must not be null, because it is dereferenced directly. Only the body and extra
     * are carried over, and the sender becomes the current user.
     */
    public static XMessage createForwardMergeMessage(String groupId, int groupChatType, XMessage xMessage) {
        XMessage forwardMessage = XMessage.createSendMessage(9);
        forwardMessage.setMsgBody(xMessage.getMsgBody());
        forwardMessage.setGroupType(groupChatType);
        forwardMessage.setExtra(xMessage.getExtra());
        forwardMessage.setGroupId(groupId);
        forwardMessage.setSenderName(CurrentUserApi.getNickName());

        return forwardMessage;
    }
}
