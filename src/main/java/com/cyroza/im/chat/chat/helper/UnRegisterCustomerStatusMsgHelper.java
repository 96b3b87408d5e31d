/*
 * Builds the hidden type-415 status message for a customer-service session, deriving the target id
 * from the current user instead of taking parameters.
 */
package com.cyroza.im.chat.chat.helper;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.customerservice.chat.utils.CustomerServiceChatUtil;
import com.cyroza.im.model.entity.XMessage;

public class UnRegisterCustomerStatusMsgHelper {


    public static XMessage createUnRegisterStatusMessage(){
        // Joins the fixed channel, the user id and chat type 3000: user 42 gives 222222_42_3000.
        String chatterId = "222222_"+ CurrentUserApi.getUserId()+"_3000"; //userId规则,渠道_uid_聊天类型
        XMessage message = XMessage.createSendMessage(415);
        message.setGroupId(chatterId);
        message.setWhetherHide(1);
        message.setGroupType(1);
        message.setGroupChatType(3000);
        message.setSenderName(CurrentUserApi.getNickName());
        message.setMsgBody("");
        // Building the message also sets orgi on the customer-service util to the same channel, a
        // side effect a caller gets on every call.
        CustomerServiceChatUtil.getInstance().setOrgi("222222");
        return message;
    }
}
