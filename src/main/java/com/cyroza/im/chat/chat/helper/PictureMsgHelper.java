/*
 * Builds type-3 picture messages, either from a local path or by copying an existing picture
 * message into another conversation. Both paths end with the same extra, holding the sender's icon
 * and nickname and the chatType flag for one kind of group. getFileSizeKb supplies the size for
 * new pictures.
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
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class PictureMsgHelper {
    /**
     * The same path fills both the original path and the attachment URL. isGif is stored through
     * setAttachOrigiImg, and the size comes from getFileSizeKb, so a path that is not a local file
     * records 0.
     */
    public static XMessage createPictureMessage(String groupId, int groupChatType, String pictureUrl, boolean isGif) {
        XMessage out = XMessage.createSendMessage(3);
        out.setGroupType(groupChatType);
        out.setGroupId(groupId);
        out.setOriginalPath(pictureUrl);
        out.setAttachUrl(pictureUrl);
        out.setAttachOrigiImg(isGif);
        out.setAttachSize(getFileSizeKb(pictureUrl));
        out.setMsgBody("[图片]");

        Map<String, Object> map = new HashMap<>();
        final Conversation conversation = IMSDKManager.getInstance().getConversation(groupId);
        // chatType is added only for a type-2 conversation whose Realm group row has type 0.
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
     * Copies id, URL, dimensions, status, message type, send status and size from the source. The
     * body is reset to the fixed picture text, and the sender becomes the current user.
     */
    public static XMessage createForwardPictureMessageFromExisting(String groupId, int groupChatType, XMessage xMessage) {
        if (xMessage == null)
            throw new RuntimeException("pic msg can not be null");

        XMessage out = XMessage.createSendMessage(3);
        out.setGroupType(groupChatType);
        out.setGroupId(groupId);
        out.setAttachId(xMessage.getAttachId());
        out.setAttachType(xMessage.getAttachType());
        out.setAttachUrl(xMessage.getAttachUrl());
        out.setAttachHeight(xMessage.getAttachHeight());
        out.setAttachWidth(xMessage.getAttachWidth());
        out.setAttachName(xMessage.getAttachName());
        out.setAttachStatus(xMessage.getAttachStatus());
        out.setMsgType(xMessage.getMsgType());
        // Unlike the location forward, this also copies the source's send status.
        out.setStatus(xMessage.getStatus());
        out.setAttachExtra(xMessage.getAttachExtra());
        out.setAttachSize(xMessage.getAttachSize());
        out.setMsgBody("[图片]");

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
        out.setAttachIsRead(false);
        return out;
    }


    /**
     * Returns whole kilobytes by integer division of FileInputStream.available(), so 2500 bytes
     * gives 2 and anything under 1024 bytes gives 0. A missing path, a directory or any exception
     * also yields 0.
     */
    public static int getFileSizeKb(String path) {
        int size = 0;
        try {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                // try-with-resources closes the stream even if available() throws, and the outer
                // catch then keeps size at 0.
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    size = inputStream.available() / 1024;
                }
            }
        } catch (Exception e) {

        }
        return size;
    }
}
