/*
 * Turns a saved collection item into an outgoing chat message and hands it to IMSDKManager. Each
 * item has a numeric bizType; sendCollectionMessage maps it to a message type and copies the
 * matching sub-bean into attachment fields. Text, chat-record and share items go out through
 * sendMessage, and every other kind goes out through forwardMsg. The notify methods build messages
 * through the other helpers and pass them to NewMessageNotifier instead. Any unknown bizType falls
 * back to a fixed "unsupported" text message. Every path except chat-record and share builds its
 * JSON extra through buildMessageExtra, which reads the conversation and the Realm group table.
 */
package com.cyroza.im.chat.chat.helper;

import android.text.TextUtils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.common.utils.IMJsonUtils;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;
import com.tab.imlibrary.IMSDKManager;

import java.util.HashMap;
import java.util.Map;

public class CollectionHelper {

    /**
     * Shared starting point: a send message of the given type, addressed to the target group, with
     * the current user's nickname as sender. Callers fill in the body, the attachment fields and
     * the extra.
     */
    private static XMessage createCollectionMessage(int msgType, String groupId, int groupChatType) {
        XMessage msgOut = XMessage.createSendMessage(msgType);
        msgOut.setGroupId(groupId);
        msgOut.setGroupType(groupChatType);
        msgOut.setSenderName(CurrentUserApi.getNickName());
        return msgOut;
    }

    /**
     * Returns the JSON extra string. "chatType" is set only for a type-2 conversation whose stored
     * group row has type 0. When retainOnly is true, the user icon and nickname are left out, so a
     * plain conversation yields an empty map.
     */
    private static String buildMessageExtra(String groupId, boolean retainOnly) {
        Map<String, Object> map = new HashMap<>();
        final Conversation conversation = IMSDKManager.getInstance().getConversation(groupId);
        if (conversation!=null&&conversation.getGroupType()==2) {
            GroupInfoRealm group = IMDBHelper.getIMRealmInstance().where(GroupInfoRealm.class)
                    .equalTo("groupId", conversation.getGroupId()).findFirst();
            if (group!=null&&group.getType()==0) {
                map.put("chatType", "chatgroup");
            }
        }
        if (!retainOnly) {
            map.put("imUserIcon", CurrentUserApi.getUserIcon());
            map.put("imNickName", CurrentUserApi.getNickName());
        }
        return IMJsonUtils.toJson(map);
    }

    /**
     * Caller must supply the sub-bean that matches bizType, plus an ImExtraBean for types 2, 3, 4,
     * 6, 7 and 8. These are read without null checks.
     */
    public static void sendCollectionMessage(String groupId, int groupChatType, int bizType, ContentCollectionBean bean) {
        if (bizType == 1) {
            XMessage xMessage = createCollectionMessage(1, groupId, groupChatType);
            ContentCollectionBean.TextBean textBean = bean.getTextBean();
            xMessage.setMsgBody(textBean.getContent());
            xMessage.setExtra(buildMessageExtra(groupId, true));
            IMSDKManager.getInstance().sendMessage(xMessage);

        } else if (bizType == 2) {
            XMessage xMessage = createCollectionMessage(3, groupId, groupChatType);
            ContentCollectionBean.ImageBean imageBean = bean.getImageBean();
            ContentCollectionBean.ImExtraBean imExtraBean = bean.getImExtraBean();
            // Attachment ids are the current millis plus a kind suffix, so a clock of 1234 gives
            // "1234image". Two items created in the same millisecond would share an id.
            xMessage.setAttachId(System.currentTimeMillis() + "image");
            xMessage.setAttachType(3);
            // The stored source id is used as the URL, so the attachment is reused rather than
            // uploaded again.
            xMessage.setAttachUrl(imExtraBean.getImSourceId());
            xMessage.setAttachHeight(imageBean.getAttachHeight());
            xMessage.setAttachWidth(imageBean.getAttachWidth());
            xMessage.setAttachUploadTime(System.currentTimeMillis());
            // Status and upload time are preset, which marks the image as already transferred.
            xMessage.setAttachStatus(2);

            xMessage.setExtra(buildMessageExtra(groupId, false));
            IMSDKManager.getInstance().forwardMsg(xMessage);

        } else if (bizType == 3) {
            XMessage xMessage = createCollectionMessage(2, groupId, groupChatType);
            ContentCollectionBean.VoiceBean voiceBean = bean.getVoiceBean();
            ContentCollectionBean.ImExtraBean imExtraBean = bean.getImExtraBean();
            xMessage.setAttachId(System.currentTimeMillis() + "voice");
            xMessage.setAttachType(2);
            xMessage.setAttachUrl(imExtraBean.getImSourceId());
            // Play time and size are narrowed to int by casting.
            xMessage.setAttachPlayTime((int) voiceBean.getVoicePlayTime());
            xMessage.setMsgBody("[语音]");

            xMessage.setExtra(buildMessageExtra(groupId, false));
            IMSDKManager.getInstance().forwardMsg(xMessage);

        } else if (bizType == 4) {
            XMessage xMessage = createCollectionMessage(4, groupId, groupChatType);
            ContentCollectionBean.VideoBean videoBean = bean.getVideoBean();
            ContentCollectionBean.ImExtraBean imExtraBean = bean.getImExtraBean();
            xMessage.setAttachId(System.currentTimeMillis() + "video");
            xMessage.setAttachType(4);
            xMessage.setAttachUrl(imExtraBean.getImSourceId());
            xMessage.setAttachSize((int) videoBean.getVideoSize());
            xMessage.setAttachPlayTime((int) videoBean.getVideoPlayTime());
            xMessage.setMsgBody("[小视频]");

            xMessage.setExtra(buildMessageExtra(groupId, false));
            IMSDKManager.getInstance().forwardMsg(xMessage);

        } else if (bizType == 5) {
            XMessage xMessage = createCollectionMessage(6, groupId, groupChatType);
            ContentCollectionBean.FileBean fileBean = bean.getFileBean();
            // File items keep their original attach id and carry an empty URL. The status is set
            // to ProgressState.SUCCESS.
            xMessage.setAttachId(fileBean.getAttachId());
            xMessage.setAttachType(6);
            xMessage.setAttachUrl("");
            xMessage.setAttachName(fileBean.getName());
            xMessage.setAttachSize(fileBean.getFileSize());
            xMessage.setAttachStatus(ProgressState.SUCCESS.ordinal());

            xMessage.setExtra(buildMessageExtra(groupId, false));
            IMSDKManager.getInstance().forwardMsg(xMessage);

        } else if (bizType == 6) {
            XMessage xMessage = createCollectionMessage(5, groupId, groupChatType);
            ContentCollectionBean.LocationBean locationBean = bean.getLocationBean();
            ContentCollectionBean.ImExtraBean imExtraBean = bean.getImExtraBean();
            xMessage.setAttachLatitude(locationBean.getLatitude());
            xMessage.setAttachLongitude(locationBean.getLongitude());
            xMessage.setAttachContent(locationBean.getLocationTitle());
            xMessage.setAttachDescribe(locationBean.getLocationDescribe());
            xMessage.setAttachType(5);
            xMessage.setAttachUrl(imExtraBean.getImSourceId());
            // Location thumbnails get a fixed 300 by 300 size, the same as
            // LocationMsgHelper.createLocationMessage uses.
            xMessage.setAttachWidth(300);
            xMessage.setAttachHeight(300);
            xMessage.setAttachOrigiImg(true);
            xMessage.setAttachUploadTime(System.currentTimeMillis());
            xMessage.setAttachStatus(2);

            xMessage.setExtra(buildMessageExtra(groupId, false));
            xMessage.setMsgBody("[位置]");
            IMSDKManager.getInstance().forwardMsg(xMessage);
        } else if (bizType == 7) {
            //聊天记录
            XMessage xMessage = createCollectionMessage(9, groupId, groupChatType);
            ContentCollectionBean.ImExtraBean imExtraBean = bean.getImExtraBean();
            xMessage.setMsgBody("聊天记录");
            // The chat-record extra is passed through unchanged, so buildMessageExtra is not
            // applied to it.
            xMessage.setExtra(imExtraBean.getExtra());
            IMSDKManager.getInstance().sendMessage(xMessage);
        } else if (bizType == 8) {
            //分享
            XMessage xMessage = createCollectionMessage(96, groupId, groupChatType);
            ContentCollectionBean.ImExtraBean imExtraBean = bean.getImExtraBean();
            // The stored share JSON is parsed only to build the summary body, and is then sent as
            // the extra verbatim.
            ImShareBase shareEntity = new Gson().fromJson(imExtraBean.getExtra(), ImShareBase.class);
            xMessage.setExtra(imExtraBean.getExtra());
            String title = TextUtils.isEmpty(shareEntity.getTitle()) ? "" : shareEntity.getTitle();
            // The body is "[" + source + "] " + title. For example, source "Shop" and title
            // "Shoes" give "[Shop] Shoes". An empty source falls back to the fixed link label, and
            // an empty title leaves only the bracket part and a trailing space.
            xMessage.setMsgBody("[" + (TextUtils.isEmpty(shareEntity.getSourceContent()) ? "链接" : shareEntity.getSourceContent()) + "] " + title);
            IMSDKManager.getInstance().sendMessage(xMessage);

        } else {
            sendUnsupportedMessage(groupId, groupChatType);
        }
    }

    /**
     * Sends a fixed placeholder text through sendMessage, with an extra that carries only the
     * chatType flag when it applies.
     */
    public static void sendUnsupportedMessage(String groupId, int groupChatType) {
        XMessage xMessage = createCollectionMessage(1, groupId, groupChatType);
        xMessage.setMsgBody("[不支持的消息，可升级后查看]");
        xMessage.setExtra(buildMessageExtra(groupId, true));
        IMSDKManager.getInstance().sendMessage(xMessage);
    }

    /**
     * Only bizTypes 1, 2, 4 and 8 are built here. A missing sub-bean for types 1, 2 or 4 silently
     * sends nothing.
     */
    public static void notifyCollectionMessage(String groupId, int groupChatType, int bizType, ContentCollectionBean bean) {

        if (bizType == 1) {
            ContentCollectionBean.TextBean textBean = bean.getTextBean();
            if (textBean != null) {
                XMessage xMessage = TextMsgHelper.createDefaultTextMessage(textBean.getContent(), groupId, groupChatType);
                NewMessageNotifier.getInstance().sendMessage2(xMessage);
            }
        } else if (bizType == 2) {
            ContentCollectionBean.ImageBean imageBean = bean.getImageBean();
            if (imageBean != null) {
                XMessage xMessage = PictureMsgHelper.createPictureMessage(groupId, groupChatType, imageBean.getImageUrl(), false);
                NewMessageNotifier.getInstance().sendMessage2(xMessage);
            }
        } else if (bizType == 4) {
            ContentCollectionBean.VideoBean videoBean = bean.getVideoBean();
            if (videoBean != null) {
                XMessage xMessage = VideoMsgHelper.createVideoMessage(groupId, groupChatType, videoBean.getVideoUrl(), "", videoBean.getImageUrl(), (int) videoBean.getVideoPlayTime());
                NewMessageNotifier.getInstance().sendMessage2(xMessage);
            }
        } else if (bizType == 8) {
            //分享卡片
            notifyCardMessage(groupId, groupChatType, bean);

        } else {
            // Other types bypass NewMessageNotifier and send the placeholder straight through
            // IMSDKManager.
            sendUnsupportedMessage(groupId, groupChatType);
        }
    }

    /**
     * Card-only variant: any bizType other than 8 sends the placeholder.
     */
    public static void notifyCollectionCard(String groupId, int groupChatType, int bizType, ContentCollectionBean bean) {
        if (bizType == 8) {
            //分享卡片
            notifyCardMessage(groupId, groupChatType, bean);

        } else {
            sendUnsupportedMessage(groupId, groupChatType);
        }
    }

    /**
     * Copies only the non-empty card fields into a fresh ImShareBase, so empty values keep
     * whatever ImShareBase defaults to. CardBean must not be null.
     */
    private static void notifyCardMessage(String groupId, int groupChatType, ContentCollectionBean bean) {
        ContentCollectionBean.CardBean cardBean = bean.getCardBean();
        ImShareBase shareBase = new ImShareBase();
        if (!TextUtils.isEmpty(cardBean.getTitle())){
            shareBase.setTitle(cardBean.getTitle());
        }
        if (!TextUtils.isEmpty(cardBean.getImageUrl())){
            shareBase.setShareImg(cardBean.getImageUrl());
        }
        if (!TextUtils.isEmpty(cardBean.getCardUrl())){
            shareBase.setShareUrl(cardBean.getCardUrl());
        }
        if (!TextUtils.isEmpty(cardBean.getDescription())){
            shareBase.setShareContent(cardBean.getDescription());
        }
        XMessage xMessage = ShareMsgHelper.createShareMessage(groupId, groupChatType, shareBase);
        NewMessageNotifier.getInstance().sendMessage2(xMessage);
    }

}
