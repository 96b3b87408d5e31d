/*
 * Builds type-5 location messages, either from a picked position and thumbnail or by copying a
 * received location message. Both paths attach the sender's icon and nickname, plus the chatType
 * flag that applies to one kind of group.
 */
package com.cyroza.im.chat.chat.helper;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.common.utils.IMJsonUtils;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.tab.imlibrary.IMSDKManager;

import java.util.HashMap;
import java.util.Map;

public class LocationMsgHelper {
    /**
     * groupChatType goes to setGroupType, while the separate type argument goes to
     * setGroupChatType.
     */
    public static XMessage createLocationMessage(String groupId, int groupChatType, int type,
                                                 String thumbPath, String lat, String lon, String cityName, String cityDetail) {
        XMessage out = XMessage.createSendMessage(5);
        out.setGroupType(groupChatType);
        out.setGroupChatType(type);
        out.setGroupId(groupId);
        out.setOriginalPath(thumbPath);
        out.setAttachOrigiImg(true);
        // Double.valueOf throws on a null or non-numeric lat or lon, so "31.2" parses but "" fails
        // before the message is built.
        out.setAttachLatitude(Double.valueOf(lat));
        out.setAttachLongitude(Double.valueOf(lon));
        out.setAttachContent(cityName);
        out.setAttachDescribe(cityDetail);
        // The fixed 300 by 300 size matches the one CollectionHelper uses for location items.
        out.setAttachWidth(300);
        out.setAttachHeight(300);
        out.setMsgBody("[位置]");
        Map<String, Object> map = new HashMap<>();
        final Conversation conversation = IMSDKManager.getInstance().getConversation(groupId);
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
        return out;
    }

    /**
     * Copies coordinates, attachment metadata, title, description and body from the source. The
     * target group, the sender and the extra are reset for the current user.
     */
    public static XMessage createForwardLocationMessage(String groupId, int groupChatType, XMessage xMessage) {
        if (xMessage == null)
            throw new RuntimeException("location msg can not be null");

        XMessage out = XMessage.createSendMessage(5);
        out.setGroupType(groupChatType);
        out.setGroupId(groupId);
        out.setAttachLatitude(xMessage.getAttachLatitude());
        out.setAttachLongitude(xMessage.getAttachLongitude());

        out.setAttachId(xMessage.getAttachId());
        out.setAttachType(xMessage.getAttachType());
        out.setAttachUrl(xMessage.getAttachUrl());
        out.setAttachHeight(xMessage.getAttachHeight());
        out.setAttachWidth(xMessage.getAttachWidth());
        out.setAttachName(xMessage.getAttachName());
        // The attachment status is copied as is rather than reset, unlike AttachMsgHelper, which
        // forces SUCCESS.
        out.setAttachStatus(xMessage.getAttachStatus());
        out.setAttachDescribe(xMessage.getAttachDescribe());
        // The message type is replaced with the source's.
        out.setMsgType(xMessage.getMsgType());
        out.setAttachExtra(xMessage.getAttachExtra());
        out.setAttachContent(xMessage.getAttachContent());
        out.setMsgBody(xMessage.getMsgBody());
        out.setAttachIsRead(false);
        out.setSenderName(CurrentUserApi.getNickName());
        Map<String, Object> map = new HashMap<>();
        final Conversation conversation = IMSDKManager.getInstance().getConversation(groupId);
        // chatType is added only when the target conversation has group type 2 and its Realm group
        // row has type 0.
        if (conversation!=null&&conversation.getGroupType()==2) {
            GroupInfoRealm group = IMDBHelper.getIMRealmInstance().where(GroupInfoRealm.class)
                    .equalTo("groupId", conversation.getGroupId()).findFirst();
            if (group!=null&&group.getType()==0) {
                map.put("chatType", "chatgroup");
            }
        }
        map.put("imUserIcon", CurrentUserApi.getUserIcon());
        map.put("imNickName", CurrentUserApi.getNickName());
        out.setExtra(IMJsonUtils.toJson(map));
        return out;
    }
}
