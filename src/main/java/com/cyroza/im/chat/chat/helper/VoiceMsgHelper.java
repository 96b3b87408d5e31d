/*
 * Builds an outgoing voice message of type 2 from a local file path and a play time. Its JSON
 * extra holds the sender's icon and nickname. The extra gains chatType only when the conversation
 * for chatterId has group type 2 and its Realm group row has type 0; otherwise that key is absent.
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

public class VoiceMsgHelper {

    public static XMessage createVoiceMessage(String chatterId, int groupType, String path,
                                              int playTime) {
        XMessage message = XMessage.createSendMessage(2);
        Map<String, Object> extraMap = new HashMap<>();
        message.setGroupType(groupType);
        message.setGroupId(chatterId);
        // Unlike the recorded-video builder, the path is not checked for existence and no
        // attachment size is set.
        message.setOriginalPath(path);
        message.setAttachPlayTime(playTime);
        message.setMsgBody("[语音]");
        Conversation conversation = IMSDKManager.getInstance().getConversation(chatterId);
        if (conversation!=null && conversation.getGroupType() == 2) { //点对点消息排除群聊
            // findFirst returns null when no group row matches, and that skips the chatType entry.
            GroupInfoRealm groupInfoRealm = IMDBHelper.getIMRealmInstance().where(GroupInfoRealm.class).equalTo("groupId",conversation.getGroupId()).findFirst();
            if (groupInfoRealm!=null && groupInfoRealm.getType() == 0)
                extraMap.put("chatType","chatgroup");  //标识为普通群聊
        }
        extraMap.put("imUserIcon", CurrentUserApi.getUserIcon());
        extraMap.put("imNickName", CurrentUserApi.getNickName());
        message.setSenderName(CurrentUserApi.getNickName());
        message.setExtra(IMJsonUtils.toJson(extraMap));
        return message;
    }
}
