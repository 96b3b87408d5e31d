package com.cyroza.im.chat.chat.viewbean;

import cn.com.cyroza.meixin.utils.DateFormat;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.model.entity.XMessage;
import com.tab.imlibrary.IMSDKManager;

import java.io.Serializable;

public class BaseViewBean implements Serializable {
    //消息Id
    private String messageId;
    //会话（群）ID
    private String groupId;
    //发送者Id
    private long senderId;

    private String senderName;

    private XMessage message;

    //消息是否显示发送失败
    private boolean showFailed;
    //是否显示发送中
    private boolean showSending;

    private boolean showTime;
    //聊天项是否显示多选框
    private boolean mIsShowCheckBox;

    private boolean mIsSelected;

    //是否是当前用户发送的消息
    private boolean isSender;
    //发送时间
    private String sendTime;
    //消息发送时间
    private long timestamp;
    //会话类型
    private int chatType;

    private int groupChatType;
    //消息序列号
    private long seqId;

    private String attachId;
    //消息状态（正常/撤回/删除）
    private MessageStatus messageStatus;
    //消息功能类型（普通消息/阅后即焚消息）
    private MsgFuncTag msgFuncTag;
    public boolean isNetSend = false; // 是否通过网络发送

    public boolean isNeedAnim = false;// 是否需要动画
    /**
     * 本地文本消息
     */
    private boolean isLocalTextMsg;
    /**
     * 本地商品链接消息
     */
    private boolean isLocalProductLinkMsg;

    public BaseViewBean(){}

    public BaseViewBean(XMessage message) {
        this.message = message;
        messageId = message.getMsgId();
        senderName = message.getSenderName();
        groupId = message.getGroupId();
        senderId = message.getSenderId();
        isSender = CurrentUserApi.isCurrentUser(message.getSenderId() + "");
        seqId = message.getMsgSeqId();
        sendTime = DateFormat.getInstance().getTimeString(message.getSendTime());
        timestamp = message.getSendTime();
        attachId = message.getAttachId();
        if (message.getMsgFuncTag() == 0) {
            msgFuncTag = MsgFuncTag.normal;
        } else if (message.getMsgFuncTag() == 1) {
            msgFuncTag = MsgFuncTag.burnAfterRead;
        }
        setChatType(message.getGroupType());
        setGroupChatType(message.getGroupChatType());
        if (message.getMsgStatus() == 1) {
            messageStatus = MessageStatus.revoke;
        } else {
            messageStatus = MessageStatus.normal;
        }
        setStatus(message.getStatus());
    }

    public void setNetSend(boolean netSend) {
        isNetSend = netSend;
    }

    public boolean isLocalTextMsg() {
        return isLocalTextMsg;
    }

    public void setLocalTextMsg(boolean localTextMsg) {
        isLocalTextMsg = localTextMsg;
    }

    public boolean isLocalProductLinkMsg() {
        return isLocalProductLinkMsg;
    }

    public void setLocalProductLinkMsg(boolean localProductLinkMsg) {
        isLocalProductLinkMsg = localProductLinkMsg;
    }

    public void delete() {
        if (message == null) {
            message = IMSDKManager.getInstance().getMessageFromConversation(groupId, messageId);
        }
        IMSDKManager.getInstance().delMessage(message);
    }

    public XMessage getXMessage() {
        if (message == null) {
            message = IMSDKManager.getInstance().getMessageFromConversation(groupId, messageId);
        }
        return message;
    }

    public void setStatus(int status) {
        if (status == -1) {
            showSending = true;
            showFailed  = false;
        } else if (status == 0 || status == -4 || status == -3) {
            showSending = false;
            showFailed = false;
        } else {
            showSending = false;
            showFailed = true;
        }
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(int groupChatType) {
        this.groupChatType = groupChatType;
    }

    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }


    public static enum ShareType { activity, advertisement, coupon, getCouponCentre, store, shop, video, product };

    public static enum MessageStatus {
        normal,
        revoke,
        delete
    }

    public static enum MsgFuncTag {
        normal,//普通消息
        burnAfterRead//阅后即焚消息
    }

    @Override
    public boolean equals(Object o) {
        if (messageId != null && o != null && o instanceof BaseViewBean) {
            return  messageId.equals(((BaseViewBean)o).getMessageId());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return messageId != null ? messageId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "BaseViewBean{" +
                "messageId='" + messageId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", senderId=" + senderId +
                ", showFailed=" + showFailed +
                ", showTime=" + showTime +
                ", showSending=" + showSending +
                ", isSender=" + isSender +
                ", sendTime='" + sendTime + '\'' +
                ", timestamp=" + timestamp +
                ", chatType=" + chatType +
                ", seqId=" + seqId +
                '}';
    }

    public MsgFuncTag getMsgFuncTag() {
        return msgFuncTag;
    }

    public void setMsgFuncTag(MsgFuncTag msgFuncTag) {
        this.msgFuncTag = msgFuncTag;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isShowFailed() {
        return showFailed;
    }

    public void setShowFailed(boolean showFailed) {
        this.showFailed = showFailed;
    }

    public boolean isShowSending() {
        return showSending;
    }

    public void setShowSending(boolean showSending) {
        this.showSending = showSending;
    }

    public boolean isSender() {
        return isSender;
    }

    public void setSender(boolean sender) {
        isSender = sender;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }
    /**
     * 是否显示CheckBox
     * */
    public boolean isShowCheckBox() {
        return mIsShowCheckBox;
    }
    /**
     * 是否显示CheckBox
     * @param isShowCheckBox true 显示
     * */
    public void setShowCheckBox(boolean isShowCheckBox) {
        mIsShowCheckBox  = isShowCheckBox;
    }
    /**
     * 是否选中CheckBox
     * */
    public boolean isSelected() {
        return mIsSelected;
    }
    /**
     * 是否选中CheckBox
     * @param isSelected true 选中
     * */
    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }
}
