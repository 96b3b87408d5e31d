/*
 * Builds an outgoing message of type 6 that resends an existing attachment to another
 * conversation. The attachment fields are copied from the source, the status is marked done, and a
 * JSON extra carrying the sender's icon and nickname is attached.
 */
package com.cyroza.im.chat.chat.helper;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.common.utils.IMJsonUtils;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.tab.imlibrary.IMSDKManager;

import java.util.HashMap;
import java.util.Map;

public class AttachMsgHelper {
    public static XMessage createForwardPictureMessage(String groupId, int groupChatType, XMessage xMessage) {

        // A null source fails fast with a RuntimeException.
        if (xMessage == null)
            throw new RuntimeException("pic msg can not be null");

        XMessage out = XMessage.createSendMessage(6);
        out.setGroupType(groupChatType);
        out.setGroupId(groupId);
        out.setAttachId(xMessage.getAttachId());
        out.setAttachType(xMessage.getAttachType());
        out.setAttachUrl(xMessage.getAttachUrl());
        out.setAttachName(xMessage.getAttachName());
        // This overrides the type passed to createSendMessage with the source's type.
        out.setMsgType(xMessage.getMsgType());
        out.setAttachExtra(xMessage.getAttachExtra());
        out.setAttachSize(xMessage.getAttachSize());
        out.setAttachStatus(ProgressState.SUCCESS.ordinal());

        Map<String, Object> map = new HashMap<>();
        final Conversation conversation = IMSDKManager.getInstance().getConversation(groupId);
        // The "chatType" flag is added only when the conversation has group type 2 and its stored
        // group row has type 0. A missing conversation or row just omits the key.
        if (conversation!=null&&conversation.getGroupType()==2) {
            GroupInfoRealm group = IMDBHelper.getIMRealmInstance().where(GroupInfoRealm.class)
                    .equalTo("groupId", conversation.getGroupId()).findFirst();
            if (group!=null&&group.getType()==0) {
                map.put("chatType", "chatgroup");
            }
        }
        map.put("imUserIcon", CurrentUserApi.getUserIcon());
        map.put("imNickName", CurrentUserApi.getNickName());
        out.setSenderName(CurrentUserApi.getNickName());
        out.setExtra(IMJsonUtils.toJson(map));
        out.setAttachIsRead(false);
        return out;
    }
}
