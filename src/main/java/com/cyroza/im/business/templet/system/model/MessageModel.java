/*
 * Holds one page of notification messages and turns raw IM messages into typed entries.
 * transferMessage copies the header fields, picks a Gson target class from msgType and parses the
 * message's extra JSON into it. It then stamps a formatted send time on the result. A message with
 * an unlisted type or an extra that fails to parse yields null instead of an entry.
 */
package com.cyroza.im.business.templet.system.model;

import cn.com.cyroza.meixin.utils.DateFormat;

import com.cyroza.im.business.templet.system.util.TempletUtil;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import java.util.List;

/**
 * MessageModel
 * 消息列表
 */

public class MessageModel {
    // 是否还有数据
    public boolean hasMore;

    //消息
    public class Message {
        public String msgId;            //消息id
        public long msgSeqId;           //消息的seq
        public long sendTime;           //发送时间
        public int msgType;             //消息类型
        public TempletBaseBean templet; //根据msgType解析出来的相应模板类型
        public XMessage originMsg;      //原始的IM消息
    }

    //解析后的消息列表、未解析的消息列表
    public List<TempletWithPicAndLogoBean> templetes;
    public List<Message> messages;

    /**
     * IM消息转为消息实体
     */
    public Message transferMessage(XMessage message) {
        Message model = new Message();
        model.msgId = message.getMsgId();
        model.msgSeqId = message.getMsgSeqId();
        model.msgType = message.getMsgType();
        model.sendTime = message.getSendTime();
        model.originMsg = message;
        boolean success = true;
        try {
            Gson gson = new Gson();
            // Types 101, 103 and 104 all map to TempletWithPicAndLogoBean. Type 102 maps to
            // TempletPayBean and 105 maps to TempletRankBean.
            if (model.msgType == TempletUtil.NEW_TEMPLET_1) {
                model.templet = gson.fromJson(message.getExtra(), TempletWithPicAndLogoBean.class);
            } else if (model.msgType == TempletUtil.NEW_TEMPLET_2) {
                model.templet = gson.fromJson(message.getExtra(), TempletWithPicAndLogoBean.class);
            } else if (model.msgType == TempletUtil.NEW_TEMPLET_3) {
                model.templet = gson.fromJson(message.getExtra(), TempletWithPicAndLogoBean.class);
            } else if (model.msgType == TempletUtil.MSG_TEMPLET_PAY) {
                //支付
                model.templet = gson.fromJson(message.getExtra(), TempletPayBean.class);
            } else if (model.msgType == TempletUtil.NEW_TEMPLET_PARK) {
                //排行榜
                model.templet = gson.fromJson(message.getExtra(), TempletRankBean.class);
            } else {
                success = false;
            }
        } catch (Exception e) {
            // Any parse exception, such as malformed JSON, is swallowed and handled like an
            // unknown type.
            success = false;
        }
        // Gson returns null for a null or empty extra without throwing, so this null check is
        // needed even while success stays true.
        if (success && model.templet != null) {
            model.templet.setFormatTime(DateFormat.getInstance().getTimeString(model.sendTime));
        } else {
            //模板解析失败，跳过该条消息
            model = null;
        }
        // Callers get null for skipped messages and must check for it.
        return model;
    }
}
