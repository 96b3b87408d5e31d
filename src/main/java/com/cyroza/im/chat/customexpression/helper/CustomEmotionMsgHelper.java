/*
 * Builds outgoing custom-emotion chat messages. One method assembles a type-10 send message whose
 * extra JSON carries the emotion's id, digest and size plus the sender's icon and nickname. The
 * other rebuilds such a message for another conversation from an existing message's extra. The
 * forwarding path funnels into the first method, so both produce the same extra layout.
 */
package com.cyroza.im.chat.customexpression.helper;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.common.utils.IMJsonUtils;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.tab.imlibrary.IMSDKManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义表情消息帮助类
 * <p>
 * CustomEmotionMsgHelper
 */
public class CustomEmotionMsgHelper {

    public static XMessage createCustomEmotionMessage(String groupId, int groupType, String infoId, String md5, int width, int height) {
        XMessage message = XMessage.createSendMessage(10);

        message.setGroupType(groupType);
        message.setGroupId(groupId);

        Map<String, Object> extra = new HashMap<>();
        // The same id is stored under both infoID and iconUrl, and the forwarding path reads it
        // back from iconUrl.
        extra.put("infoID", infoId);
        extra.put("iconUrl", infoId);
        extra.put("emotionMd5", md5);
        extra.put("emotionWidth", width);
        extra.put("emotionHeight", height);

        message.setMsgBody("[动画表情]");
        Conversation conversation =  IMSDKManager.getInstance().getConversation(groupId);
        // The chatType marker is added only when the local conversation has group type 2 and its
        // stored group record has type 0; if either the conversation or the record is missing, the
        // key is left out.
        if (conversation != null && conversation.getGroupType() == 2) {
            GroupInfoRealm groupInfo = IMDBHelper.getIMRealmInstance().where(GroupInfoRealm.class).equalTo("groupId", conversation.getGroupId()).findFirst();
            if (groupInfo != null && groupInfo.getType() == 0) {
                extra.put("chatType", "chatgroup");
            }
        }
        extra.put("imUserIcon", CurrentUserApi.getUserIcon());
        extra.put("imNickName", CurrentUserApi.getNickName());
        message.setSenderName(CurrentUserApi.getNickName());
        message.setExtra(IMJsonUtils.toJson(extra));

        return message;
    }

    public static XMessage createEmotionMessageFrom(String groupId, int groupType, XMessage xMessage) {
        if (xMessage == null) {
            throw new RuntimeException("location msg can not be null");
        }
        String extra = xMessage.getExtra();
        Map<String, Object> parseMap = IMJsonUtils.parseMap(extra);

        String info_id = IMJsonUtils.getValueOrDefault(parseMap, "iconUrl", "");
        String emotionMd5 = IMJsonUtils.getValueOrDefault(parseMap, "emotionMd5", "");
        // Missing keys fall back to an empty id or digest and -1 dimensions, so a source without
        // emotionWidth yields a new message with width -1.
        int emotionWidth = IMJsonUtils.getValueOrDefault(parseMap, "emotionWidth", -1);
        int emotionHeight = IMJsonUtils.getValueOrDefault(parseMap, "emotionHeight", -1);

        return createCustomEmotionMessage(groupId, groupType, info_id, emotionMd5, emotionWidth, emotionHeight);
    }
}
