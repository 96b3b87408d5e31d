/*
 * Forwards one stored message to a receiver, and replaces some kinds of message with a short text
 * tip instead of forwarding them. The message is looked up by conversation and id. A
 * burn-after-reading tag, certain message types, or a group call record each produce a new text
 * message sent as the user's own. Everything else is handed to the notifier, which forwards the
 * original. Only one of these two paths runs per call.
 */
package com.cyroza.im.chat.forward.utils;

import android.text.TextUtils;

import com.cyroza.im.chat.chat.helper.TextMsgHelper;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tab.imlibrary.IMSDKManager;

public class FwdUtil {
    public static void forwardMessage(String msgId, String conversationId, String receiverId, int type) {
        XMessage message = IMSDKManager.getInstance().getMessageFromConversation(conversationId, msgId);
        // If the message is not found in that conversation, nothing is sent and no error is
        // reported.
        if ( message == null)
            return;

        // 对于不支持转发的消息，用文字消息代替
        if( message.getMsgFuncTag() == 1 ) {
            // Reached for a burn-after-reading tag whatever the message type, because the tag is
            // tested before any type check.
            String tip = "[阅后即焚]";  // 此处转发阅后即焚消息，发送一条文本消息
            XMessage msg = TextMsgHelper.createDefaultTextMessage(tip, receiverId, type);
            IMManager.getInstance().sendOwnMessage(msg);
        } else {
            if( message.getMsgType() == 2 ) {
                String tip = "[语音]";  // 此处转发语音消息，发送一条文本消息
                XMessage msg = TextMsgHelper.createDefaultTextMessage(tip, receiverId, type);
                IMManager.getInstance().sendOwnMessage(msg);
            } else if( message.getMsgType() == 7 ) {
                String tip = "[红包消息]";  // 此处转发红包消息，发送一条文本消息
                XMessage msg = TextMsgHelper.createDefaultTextMessage(tip, receiverId, type);
                IMManager.getInstance().sendOwnMessage(msg);
            } else if( message.getMsgType() == 95 ) {
                String tip = "[商品]";  // 此处转发商品消息，发送一条文本消息
                XMessage msg = TextMsgHelper.createDefaultTextMessage(tip, receiverId, type);
                IMManager.getInstance().sendOwnMessage(msg);
            } else if( message.getMsgType() == 87 ) {
                String tip = "[套购商品]";  // 此处转发套购商品消息，发送一条文本消息
                XMessage msg = TextMsgHelper.createDefaultTextMessage(tip, receiverId, type);
                IMManager.getInstance().sendOwnMessage(msg);
            } else {

                String jsonStr = message.getExtra();
                boolean needToSendTxt = false;
                // Only messages with a non-empty extra and group type 1 are parsed, and their
                // extra must then be a JSON object, since Gson's getAsJsonObject throws otherwise.
                if( !TextUtils.isEmpty(jsonStr) && message.getGroupType() == 1 ) {
                    JsonElement element = new JsonParser().parse(jsonStr);
                    JsonObject json = element.getAsJsonObject();
                    if( json != null ) {
                        if( (element = json.get("cstype")) != null ) {
                            String cstype = element.getAsString();
                            if( !TextUtils.isEmpty(cstype) ) {
                                String tip;
                                // "audiochat" selects the audio tip; any other non-empty cstype
                                // selects the video tip.
                                if( "audiochat".equals(cstype) ) {
                                    tip = "[音频聊天]";
                                } else {
                                    tip = "[视频聊天]";
                                }
                                XMessage msg = TextMsgHelper.createDefaultTextMessage(tip, receiverId, type);
                                IMManager.getInstance().sendOwnMessage(msg);
                                // Marks that a tip replaced the message, so the original is not
                                // also forwarded below.
                                needToSendTxt = true;
                            }
                        }
                    }
                }

                if( needToSendTxt == false ) {
                    // Also reached when cstype is missing or empty; the original message is then
                    // forwarded by its ids.
                    NewMessageNotifier.getInstance().forwardMessage(msgId, conversationId, receiverId, type);
                }
            }


        }
    }

}
