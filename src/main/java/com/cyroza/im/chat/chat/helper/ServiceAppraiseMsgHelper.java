/*
 * Builds a hidden outgoing message of type 402 with an empty body, carrying an appraisal as Gson
 * JSON in its extra.
 */
package com.cyroza.im.chat.chat.helper;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.customerservice.chat.view.event.SendAppraiseEvent;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

public class ServiceAppraiseMsgHelper {

    public static XMessage createServiceAppraiseMessage(String chatterId, int groupType, int groupChatType, SendAppraiseEvent.Appraise appraise){
        XMessage message = XMessage.createSendMessage(402);
        message.setGroupId(chatterId);
        message.setWhetherHide(1);
        message.setGroupType(groupType);
        message.setGroupChatType(groupChatType);
        message.setSenderName(CurrentUserApi.getNickName());
        message.setMsgBody("");
        Gson gson = new Gson();
        // The appraisal travels only in extra; a null appraise is serialized by Gson as the text
        // null.
        message.setExtra(gson.toJson(appraise));
        return message;
    }

}
