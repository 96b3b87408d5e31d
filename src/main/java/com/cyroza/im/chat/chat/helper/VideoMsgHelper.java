/*
 * Builds outgoing video messages of type 4, either from a freshly recorded file or by copying an
 * existing video message for forwarding. Both paths end with the same newly built extra: the
 * sender's icon and nickname, a repeat flag of 0, and a chatType entry. chatType is added only
 * when the local conversation has group type 2 and its Realm group row has type 0. The recorded
 * path needs the file at path to exist, while the copy path takes its attachment fields from the
 * source message.
 */
package com.cyroza.im.chat.chat.helper;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.common.utils.IMJsonUtils;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.tab.imlibrary.IMSDKManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VideoMsgHelper {

    /**
     * 录制
     */
    public static XMessage createVideoMessage(String chatterId, int groupType, String path,
                                              String attachId,String originalPath, int playTime) {
        // path is the video file that is measured and stored as originalvideo; originalPath is a
        // separate value stored as given.
        File file = new File(path);
        if (!file.exists()) {
            // A missing file yields null rather than an exception, so callers get no message at
            // all.
            return null;
        }
        XMessage message = XMessage.createSendMessage(4);
        message.setGroupType(groupType);
        message.setGroupId(chatterId);
        //设置视频大小
        message.setAttachSize((int) file.length());
        message.setAttachPlayTime(playTime);
        message.setOriginalPath(originalPath);
        message.setAttachId(attachId);
        message.setOriginalvideo(path);
        message.setMsgBody("[小视频]");
        Map<String, Object> extraMap = new HashMap<>();
        Conversation conversation = IMSDKManager.getInstance().getConversation(chatterId);
        if (conversation!=null && conversation.getGroupType() == 2) { //点对点消息排除群聊;
            // Realm lookup by groupId; a missing row or a non-zero type leaves chatType out.
            GroupInfoRealm groupInfoRealm = IMDBHelper.getIMRealmInstance().where(GroupInfoRealm.class).equalTo("groupId",conversation.getGroupId()).findFirst();
            if (groupInfoRealm!=null && groupInfoRealm.getType() == 0)
                extraMap.put("chatType","chatgroup");  //标识为普通群聊
        }
        extraMap.put("imUserIcon", CurrentUserApi.getUserIcon());
        extraMap.put("imNickName", CurrentUserApi.getNickName());
        // repeat is 0 on both the recorded and the forwarded path.
        extraMap.put("repeat", 0);
        message.setSenderName(CurrentUserApi.getNickName());
        String extra = IMJsonUtils.toJson(extraMap);
        message.setExtra(extra);
        return message;
    }

    /**
     * 转发
     */
    public static XMessage copyVideoMessage(String chatterId, int groupType, XMessage xMessage) {
        // Only a null source is rejected; its fields are copied as they are, without checks.
        if (xMessage == null) {
            throw new RuntimeException(" video msg can not be null");
        }
        XMessage message = XMessage.createSendMessage(4);
        message.setGroupType(groupType);
        message.setGroupId(chatterId);
        message.setAttachId(xMessage.getAttachId());
        message.setAttachType(xMessage.getAttachType());
        message.setAttachUrl(xMessage.getAttachUrl());
        message.setOriginalPath(xMessage.getOriginalPath());
        message.setAttachPlayTime(xMessage.getAttachPlayTime());
        message.setAttachHeight(xMessage.getAttachHeight());
        message.setAttachWidth(xMessage.getAttachWidth());
        message.setAttachName(xMessage.getAttachName());
        message.setAttachStatus(xMessage.getAttachStatus());
        message.setAttachSize(xMessage.getAttachSize());
        // The message type is overwritten with the source's type, so the result is not necessarily
        // type 4.
        message.setMsgType(xMessage.getMsgType());
        //设置视频大小
        message.setAttachSize(xMessage.getAttachSize());
        message.setAttachExtra(xMessage.getAttachExtra());
        // The read flag is reset, so the forwarded copy starts unread whatever the source's state.
        message.setAttachIsRead(false);
        message.setMsgBody(xMessage.getMsgBody());
        message.setSenderName(CurrentUserApi.getNickName());
        // The source's extra is not copied; a fresh extra is built for the new target
        // conversation.
        Map<String, Object> extraMap = new HashMap<>();
        Conversation conversation = IMSDKManager.getInstance().getConversation(chatterId);
        if (conversation!=null && conversation.getGroupType() == 2) {  //点对点消息排除群聊
            GroupInfoRealm groupInfoRealm = IMDBHelper.getIMRealmInstance().where(GroupInfoRealm.class).equalTo("groupId",conversation.getGroupId()).findFirst();
            if (groupInfoRealm!=null && groupInfoRealm.getType() == 0)
                extraMap.put("chatType","chatgroup"); //标识为普通群聊
        }
        extraMap.put("imUserIcon", CurrentUserApi.getUserIcon());
        extraMap.put("imNickName", CurrentUserApi.getNickName());
        extraMap.put("repeat", 0);
        message.setExtra(IMJsonUtils.toJson(extraMap));
        return message;
    }
}
