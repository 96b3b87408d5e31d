/*
 * Builds an outgoing share-card message of type 85, addressed to chatterId and carrying the
 * current nickname.
 */
package com.cyroza.im.chat.chat.helper;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.model.entity.XMessage;

public class ShareCardMsgHelper {


    public static XMessage createShareCardMessage(String chatterId, int groupType,int groupChatType,ShareCardExtra shareCardExtra){
        XMessage message = XMessage.createSendMessage(85);
        message.setGroupId(chatterId);
        message.setGroupType(groupType);
        message.setGroupChatType(groupChatType);
        message.setSenderName(CurrentUserApi.getNickName());
        // Only cardType is read from shareCardExtra, wrapped in brackets: cardType coupon gives
        // the body [coupon]. The extra itself is not attached, and a null shareCardExtra throws.
        message.setMsgBody("["+shareCardExtra.cardType+"]");
        return message;
    }
}
