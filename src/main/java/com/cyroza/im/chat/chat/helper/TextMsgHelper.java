/*
 * Builds outgoing text messages of type 1 in three shapes: plain text, a customer-service variant
 * whose extra nests a channel object, and an add-friend notice. The first two pass content through
 * the sensitive-word filter before it becomes the body. The add-friend builder takes a
 * SpannableString and uses its plain text unfiltered.
 */
package com.cyroza.im.chat.chat.helper;

import android.text.SpannableString;
import android.text.TextUtils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.ensitivefilter.EMSensitiveFilterManager;
import com.cyroza.im.common.utils.IMJsonUtils;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class TextMsgHelper {

    /**
     * Delegates with group chat type fixed at 0.
     */
    public static XMessage createDefaultTextMessage(String content, String chatterId, int groupType) {
        return createTextMessage(content, chatterId, groupType, 0);
    }

    public static XMessage createTextMessage(String content, String chatterId, int groupType, int groupChatType) {
        // Despite the exception text, only chatterId is checked here; content goes to the filter
        // whatever it is.
        if (TextUtils.isEmpty(chatterId)) {
            throw new RuntimeException("content or chatterId can not be null");
        }
        String sendMsg = EMSensitiveFilterManager.getInstance().filter(content);
        XMessage message = XMessage.createSendMessage(1);
        message.setSenderName(CurrentUserApi.getNickName());
        message.setGroupId(chatterId);
        message.setGroupType(groupType);
        message.setGroupChatType(groupChatType);
        message.setMsgBody(sendMsg);
        // Extra is set to an empty string rather than left unset.
        message.setExtra("");
        return message;
    }

    public static XMessage createTextMessageWithChannel(String content, String chatterId, int groupType, int whetherHide,String csType,int avstatus) {
        // This variant rejects an empty content as well as an empty chatterId.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(chatterId)) {
            throw new RuntimeException("content or chatterId can not be null");
        }
        String sendMsg = EMSensitiveFilterManager.getInstance().filter(content);
        XMessage message = XMessage.createSendMessage(1);
        // The status starts at -4 here, while the add-friend message sets 0 and the plain builder
        // leaves the createSendMessage default.
        message.setStatus(-4);
        message.setSenderName(CurrentUserApi.getNickName());
        message.setGroupId(chatterId);
        message.setGroupType(groupType);
        message.setMsgBody(sendMsg);
        message.setWhetherHide(whetherHide);
        Map<String, Object> extra = new HashMap<>();
        extra.put("cstype",csType);
        // data is a Gson JsonObject holding channelid (the chatterId again) and avstatus as text:
        // avstatus 2 is stored as "2".
        JsonObject data = new JsonObject();
        data.addProperty("channelid",chatterId);
        data.addProperty("avstatus",""+avstatus);
        extra.put("data",data);
        message.setExtra(IMJsonUtils.toJson(extra));
        return message;
    }

    public static XMessage createAddFriendMessage(SpannableString content, String chatterId, int groupType) {
        // TextUtils.isEmpty accepts any CharSequence, so an empty span is rejected before toString
        // runs.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(chatterId)) {
            throw new RuntimeException("content or chatterId can not be null");
        }
        // No sender name is set here, unlike the other two builders.
        XMessage message = XMessage.createSendMessage(1);
        message.setGroupId(chatterId);
        message.setStatus(0);
        message.setGroupType(groupType);
        message.setMsgBody(content.toString());
        Map<String, Object> extra = new HashMap<>();
        // The addFriend key repeats the target id, which is also the group id.
        extra.put("addFriend", chatterId);
        message.setExtra(IMJsonUtils.toJson(extra));
        return message;
    }

}
