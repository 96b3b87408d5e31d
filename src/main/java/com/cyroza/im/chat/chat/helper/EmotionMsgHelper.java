/*
 * Builds animated-sticker messages of type 1 whose content lives entirely in the JSON extra. Both
 * "infoID" and "iconUrl" hold the sticker URL, and "type" is fixed at 24. Forwarding rebuilds a
 * fresh message from the source's iconUrl rather than copying the source.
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

public class EmotionMsgHelper {
    public static XMessage createEmotionMessage(String groupId, int groupChatType, String emotionUrl) {
        XMessage out = XMessage.createSendMessage(1);
        out.setGroupType(groupChatType);
        out.setGroupId(groupId);
        Map<String, Object> map = new HashMap<>();
        map.put("infoID", emotionUrl);
        map.put("iconUrl", emotionUrl);
        // The marker 24 sits in the extra, since the message type itself stays 1.
        map.put("type", 24);
        out.setMsgBody("[动画表情]");
        // Same chatType rule as the other helpers: a type-2 conversation whose group row has type
        // 0.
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
     * Any other keys in the source extra are dropped. A missing iconUrl produces a sticker with an
     * empty URL, and a null message throws a RuntimeException.
     */
    public static XMessage createForwardEmotionMessage(String groupId, int groupChatType, XMessage message) {
        if (message == null)
            throw new RuntimeException("location msg can not be null");
        Map<String, Object> content = IMJsonUtils.parseMap(message.getExtra());
        String emotionUrl = IMJsonUtils.getValueOrDefault(content, "iconUrl", "");

        return createEmotionMessage(groupId, groupChatType, emotionUrl);
    }
}
