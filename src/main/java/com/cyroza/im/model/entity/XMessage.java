package com.cyroza.im.model.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyroza.im.manager.IMManager;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.UUID;

/**
 * One IM message: stored in the x_message table (OrmLite), carried between the service and the app as
 * JSON (fastjson), and shown by the chat screens. msgId identifies it; msgSeqId is the server's order
 * within the conversation (groupId, groupChatType).
 */
@DatabaseTable(tableName = "x_message")
public class XMessage implements Serializable {

    @DatabaseField(id = true)
    private String msgId;
    @DatabaseField(index = true)
    private String groupId;
    @DatabaseField
    private String groupName;
    @DatabaseField
    private int groupType;
    @DatabaseField
    private int groupChatType;
    @DatabaseField
    private long msgSeqId;
    @DatabaseField
    private int msgType;
    @DatabaseField
    private String msgBody;
    @DatabaseField
    private long senderId;
    @DatabaseField
    private String senderName;
    @DatabaseField
    private long sendTime;
    /** Delivery state: 0 sent, -1 sending, -2 failed. */
    @DatabaseField
    private int status;
    @DatabaseField
    private int msgStatus;
    @DatabaseField
    private int msgFuncTag;
    @DatabaseField
    private String msgProperty;
    @DatabaseField
    private String msgTempletType;
    @DatabaseField
    private String errorMsgCode;
    @DatabaseField
    private String extra;
    @DatabaseField(columnName = "isDelete")
    private boolean delete;
    @DatabaseField
    private int whetherHide;
    @DatabaseField
    private int whetherNonCount;
    @DatabaseField
    private int altStatus;
    private boolean altAll;
    private String altUidStr;
    @DatabaseField
    private String attachId;
    @DatabaseField
    private int attachType;
    @DatabaseField
    private String attachName;
    @DatabaseField
    private String attachUrl;
    @DatabaseField
    private int attachSize;
    @DatabaseField
    private int attachStatus;
    @DatabaseField
    private int attachPlayTime;
    @DatabaseField
    private int attachWidth;
    @DatabaseField
    private int attachHeight;
    @DatabaseField
    private boolean attachIsRead;
    @DatabaseField
    private boolean attachOrigiImg;
    @DatabaseField
    private String attachContent;
    @DatabaseField
    private String attachDescribe;
    @DatabaseField
    private String attachExtra;
    @DatabaseField
    private Double attachLatitude;
    @DatabaseField
    private Double attachLongitude;
    @DatabaseField
    private long attachUploadTime;
    @DatabaseField
    private String originalPath;
    @DatabaseField
    private String originalvideo;
    @DatabaseField
    private int pushstatus;
    @DatabaseField
    private String pushDataStr;
    private Object pushData;
    @DatabaseField
    private String redEnvelopesMsgStr;
    @DatabaseField
    private String redEnvelNoticeMsgStr;
    private XRedEnvelopesMsg redEnvelopesMsg;
    private XRedEnvelNoticeMsg redEnvelNoticeMsg;
    @DatabaseField
    private int sourceType;
    @DatabaseField
    private long pId;
    @DatabaseField
    private String receiveUids;
    @DatabaseField(columnName = "channelid")
    private String channelId;
    @DatabaseField(columnName = "platformid")
    private String platformId;
    @DatabaseField(columnName = "shopid")
    private String shopId;

    public XMessage() {
    }

    /**
     * A new outgoing message of the type from the current user: a fresh message id, the server-adjusted
     * send time, and the sending state.
     */
    public static XMessage createSendMessage(int msgType) {
        XMessage message = new XMessage();
        message.setMsgType(msgType);
        message.setMsgId(UUID.randomUUID().toString().replace("-", ""));
        message.setSenderId(IMManager.getInstance().getCurrentUserId());
        message.setSendTime(IMManager.getInstance().getLastSeqId());
        message.setStatus(-1);
        return message;
    }

    public boolean isSelf(long uid) {
        return senderId == uid;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(int groupChatType) {
        this.groupChatType = groupChatType;
    }

    public long getMsgSeqId() {
        return msgSeqId;
    }

    public void setMsgSeqId(long msgSeqId) {
        this.msgSeqId = msgSeqId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getMsgFuncTag() {
        return msgFuncTag;
    }

    public void setMsgFuncTag(int msgFuncTag) {
        this.msgFuncTag = msgFuncTag;
    }

    public String getMsgProperty() {
        return msgProperty;
    }

    public void setMsgProperty(String msgProperty) {
        this.msgProperty = msgProperty;
    }

    public String getMsgTempletType() {
        return msgTempletType;
    }

    public void setMsgTempletType(String msgTempletType) {
        this.msgTempletType = msgTempletType;
    }

    public String getErrorMsgCode() {
        return errorMsgCode;
    }

    public void setErrorMsgCode(String errorMsgCode) {
        this.errorMsgCode = errorMsgCode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public int getWhetherHide() {
        return whetherHide;
    }

    public void setWhetherHide(int whetherHide) {
        this.whetherHide = whetherHide;
    }

    public int getWhetherNonCount() {
        return whetherNonCount;
    }

    public void setWhetherNonCount(int whetherNonCount) {
        this.whetherNonCount = whetherNonCount;
    }

    public int getAltStatus() {
        return altStatus;
    }

    public void setAltStatus(int altStatus) {
        this.altStatus = altStatus;
    }

    public boolean isAltAll() {
        return altAll;
    }

    public void setAltAll(boolean altAll) {
        this.altAll = altAll;
    }

    public String getAltUidStr() {
        return altUidStr;
    }

    public void setAltUidStr(String altUidStr) {
        this.altUidStr = altUidStr;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public int getAttachType() {
        return attachType;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
    }

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public int getAttachSize() {
        return attachSize;
    }

    public void setAttachSize(int attachSize) {
        this.attachSize = attachSize;
    }

    public int getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(int attachStatus) {
        this.attachStatus = attachStatus;
    }

    public int getAttachPlayTime() {
        return attachPlayTime;
    }

    public void setAttachPlayTime(int attachPlayTime) {
        this.attachPlayTime = attachPlayTime;
    }

    public int getAttachWidth() {
        return attachWidth;
    }

    public void setAttachWidth(int attachWidth) {
        this.attachWidth = attachWidth;
    }

    public int getAttachHeight() {
        return attachHeight;
    }

    public void setAttachHeight(int attachHeight) {
        this.attachHeight = attachHeight;
    }

    public boolean getAttachIsRead() {
        return attachIsRead;
    }

    public void setAttachIsRead(boolean attachIsRead) {
        this.attachIsRead = attachIsRead;
    }

    public boolean isAttachOrigiImg() {
        return attachOrigiImg;
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean getAttachOrigiImg() {
        return attachOrigiImg;
    }

    public void setAttachOrigiImg(boolean attachOrigiImg) {
        this.attachOrigiImg = attachOrigiImg;
    }

    public String getAttachContent() {
        return attachContent;
    }

    public void setAttachContent(String attachContent) {
        this.attachContent = attachContent;
    }

    public String getAttachDescribe() {
        return attachDescribe;
    }

    public void setAttachDescribe(String attachDescribe) {
        this.attachDescribe = attachDescribe;
    }

    public String getAttachExtra() {
        return attachExtra;
    }

    public void setAttachExtra(String attachExtra) {
        this.attachExtra = attachExtra;
    }

    public Double getAttachLatitude() {
        return attachLatitude;
    }

    public void setAttachLatitude(Double attachLatitude) {
        this.attachLatitude = attachLatitude;
    }

    public Double getAttachLongitude() {
        return attachLongitude;
    }

    public void setAttachLongitude(Double attachLongitude) {
        this.attachLongitude = attachLongitude;
    }

    public long getAttachUploadTime() {
        return attachUploadTime;
    }

    public void setAttachUploadTime(long attachUploadTime) {
        this.attachUploadTime = attachUploadTime;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalvideo() {
        return originalvideo;
    }

    public void setOriginalvideo(String originalvideo) {
        this.originalvideo = originalvideo;
    }

    public int getPushstatus() {
        return pushstatus;
    }

    public void setPushstatus(int pushstatus) {
        this.pushstatus = pushstatus;
    }

    public String getPushDataStr() {
        return pushDataStr;
    }

    public void setPushDataStr(String pushDataStr) {
        this.pushDataStr = pushDataStr;
    }

    @JSONField(serialize = false, deserialize = false)
    public Object getPushData() {
        return pushData;
    }

    public void setPushData(Object pushData) {
        this.pushData = pushData;
    }

    public String getRedEnvelopesMsgStr() {
        return redEnvelopesMsgStr;
    }

    public void setRedEnvelopesMsgStr(String redEnvelopesMsgStr) {
        this.redEnvelopesMsgStr = redEnvelopesMsgStr;
    }

    public String getRedEnvelNoticeMsgStr() {
        return redEnvelNoticeMsgStr;
    }

    public void setRedEnvelNoticeMsgStr(String redEnvelNoticeMsgStr) {
        this.redEnvelNoticeMsgStr = redEnvelNoticeMsgStr;
    }

    @JSONField(serialize = false, deserialize = false)
    public XRedEnvelopesMsg getRedEnvelopesMsg() {
        return redEnvelopesMsg;
    }

    public void setRedEnvelopesMsg(XRedEnvelopesMsg redEnvelopesMsg) {
        this.redEnvelopesMsg = redEnvelopesMsg;
    }

    @JSONField(serialize = false, deserialize = false)
    public XRedEnvelNoticeMsg getRedEnvelNoticeMsg() {
        return redEnvelNoticeMsg;
    }

    public void setRedEnvelNoticeMsg(XRedEnvelNoticeMsg redEnvelNoticeMsg) {
        this.redEnvelNoticeMsg = redEnvelNoticeMsg;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public long getpId() {
        return pId;
    }

    public void setpId(long pId) {
        this.pId = pId;
    }

    public String getReceiveUids() {
        return receiveUids;
    }

    public void setReceiveUids(String receiveUids) {
        this.receiveUids = receiveUids;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public String toString() {
        return "XMessage{msgId=" + msgId + ", groupId=" + groupId + ", groupChatType=" + groupChatType
                + ", msgSeqId=" + msgSeqId + ", msgType=" + msgType + ", senderId=" + senderId + ", status=" + status + "}";
    }
}
