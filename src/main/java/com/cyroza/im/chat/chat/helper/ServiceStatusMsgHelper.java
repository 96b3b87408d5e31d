/*
 * Builds outgoing messages for a customer-service session: a family of hidden status messages and
 * one location message. Each status builder follows the same shape: createSendMessage with a fixed
 * type code (411, 403, 412, 413, 414 or 416), the routing fields, whetherHide 1, the current
 * nickname and an empty body. Only the code differs between them. The location builder is visible,
 * carries coordinates, and assembles a JSON extra from the local conversation, the Realm group
 * table and, for group chat type 3000, the customer-service parameter map.
 */
package com.cyroza.im.chat.chat.helper;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.common.utils.IMJsonUtils;
import com.cyroza.im.customerservice.chat.utils.CustomerServiceChatUtil;
import com.cyroza.im.customerservice.chat.view.event.LocationEvent;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.tab.imlibrary.IMSDKManager;

import java.util.HashMap;
import java.util.Map;

public class ServiceStatusMsgHelper {

    /**
     * Status message with type code 411; the other status builders below differ from it only in
     * that code.
     */
    public static XMessage createServiceSessionStatusMessage(String chatterId,int groupType,int groupChatType){
        XMessage message = XMessage.createSendMessage(411);
        message.setGroupId(chatterId);
        message.setWhetherHide(1);
        message.setGroupType(groupType);
        message.setGroupChatType(groupChatType);
        message.setSenderName(CurrentUserApi.getNickName());
        message.setMsgBody("");
        return message;
    }


    public static XMessage createServiceStatusNoticeMessage(String chatterId,int groupType,int groupChatType){
        XMessage message = XMessage.createSendMessage(403);
        message.setGroupId(chatterId);
        message.setWhetherHide(1);
        message.setGroupType(groupType);
        message.setGroupChatType(groupChatType);
        message.setSenderName(CurrentUserApi.getNickName());
        message.setMsgBody("");
        return message;
    }

    public static XMessage createServiceWaitStatusMessage(String chatterId,int groupType,int groupChatType){
        XMessage message = XMessage.createSendMessage(412);
        message.setGroupId(chatterId);
        message.setWhetherHide(1);
        message.setGroupType(groupType);
        message.setGroupChatType(groupChatType);
        message.setSenderName(CurrentUserApi.getNickName());
        message.setMsgBody("");
        return message;
    }

    /**
     * Location message of type 5; event is read only on the group chat type 3000 branch, so other
     * callers may pass null.
     */
    public static XMessage createLocationMessage(String chatterId, int groupType, String path,
                                                               String Lat,
                                                               String Lon,String content,String describe, int groupChatType, LocationEvent event){
        XMessage message = XMessage.createSendMessage(5);
        message.setGroupType(groupType);
        message.setGroupId(chatterId);
        // store original image path
        message.setOriginalPath(path);
        message.setAttachOrigiImg(true);
        // Lat and Lon arrive as strings and are parsed with Double.valueOf. A null throws
        // NullPointerException and non-numeric text throws NumberFormatException before any
        // message is returned.
        message.setAttachLatitude(Double.valueOf(Lat));
        message.setAttachLongitude(Double.valueOf(Lon));
        message.setAttachContent(content);
        message.setAttachDescribe(describe);
        message.setGroupChatType(groupChatType);
        // The attachment is sized at a fixed 300 by 300 whatever the image at path is.
        message.setAttachWidth(300);
        message.setAttachHeight(300);
        message.setMsgBody("[位置]");
        Map<String,Object> extraMap = new HashMap<>();
        Conversation conversation = IMSDKManager.getInstance().getConversation(chatterId);
        // Only a conversation with group type 2 triggers the Realm lookup; a null conversation
        // skips it.
        if (conversation!=null && conversation.getGroupType() == 2) { //点对点消息排除群聊
            // findFirst returns the first GroupInfoRealm whose groupId matches, or null. Only a
            // row of type 0 adds the chatType entry.
            GroupInfoRealm groupInfoRealm = IMDBHelper.getIMRealmInstance().where(GroupInfoRealm.class).equalTo("groupId",conversation.getGroupId()).findFirst();
            if (groupInfoRealm!=null && groupInfoRealm.getType() == 0)
                extraMap.put("chatType","chatgroup");  //标识为普通群聊
        }
        extraMap.put("imUserIcon", CurrentUserApi.getUserIcon());
        extraMap.put("imNickName", CurrentUserApi.getNickName());
        // The raw coordinate strings go into extra unchanged, not the parsed doubles.
        extraMap.put("lat",Lat);
        extraMap.put("lng",Lon);
        // Only group chat type 3000 pulls in the customer-service parameters; any other value
        // leaves extra with chatType (if added), icon, nickname, lat and lng.
        if(message.getGroupChatType() == 3000){
            // event must be non-null on this path; it receives the message's type.
            event.dataType = message.getMsgType();
            // These entries are merged into extra below with putAll, so any key in the params map
            // replaces an icon, nickname, lat or lng entry of the same name.
            Map<String, Object> Params = CustomerServiceChatUtil.getInstance().getParams();
            Params.put("message",message.getMsgBody());
            Params.put("dataType",message.getMsgType());
            // The channel id is read from the orgi entry. A missing entry leaves it null, and a
            // non-String value throws ClassCastException.
            message.setChannelId((String) Params.get("orgi"));
            if(message.getMsgType()==3){
                Params.put("fileName",message.getAttachName());
            }
            extraMap.putAll(Params);
        }
        message.setSenderName(CurrentUserApi.getNickName());
        // Extra is serialized last so that every key added above, including the merged params, is
        // included.
        message.setExtra(IMJsonUtils.toJson(extraMap));
        return message;
    }

    /**
     * Status message with type code 413, built like the other hidden status messages.
     */
    public static XMessage createServiceEvaluateStatusMessage(String chatterId,int groupType,int groupChatType){
        XMessage message = XMessage.createSendMessage(413);
        message.setGroupId(chatterId);
        message.setWhetherHide(1);
        message.setGroupType(groupType);
        message.setGroupChatType(groupChatType);
        message.setSenderName(CurrentUserApi.getNickName());
        message.setMsgBody("");
        return message;
    }
    /**
     * Status message with type code 414, built like the other hidden status messages.
     */
    public static XMessage createServiceCloseStatusMessage(String chatterId,int groupType,int groupChatType){
        XMessage message = XMessage.createSendMessage(414);
        message.setGroupId(chatterId);
        message.setWhetherHide(1);
        message.setGroupType(groupType);
        message.setGroupChatType(groupChatType);
        message.setSenderName(CurrentUserApi.getNickName());
        message.setMsgBody("");
        return message;
    }

    /**
     * The user left the customer-service queue (CustomerServiceChatActivity broadcasts it through
     * NewMessageNotifier). Same shape as the other status builders; 416 follows 411-415, as no
     * file of the tree names this type.
     */
    public static XMessage createQuitWaitMessage(String chatterId,int groupType,int groupChatType){
        XMessage message = XMessage.createSendMessage(416);
        message.setGroupId(chatterId);
        message.setWhetherHide(1);
        message.setGroupType(groupType);
        message.setGroupChatType(groupChatType);
        message.setSenderName(CurrentUserApi.getNickName());
        message.setMsgBody("");
        return message;
    }
}
