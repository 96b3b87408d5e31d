package com.cyroza.im.config.message.controller;

import com.cyroza.im.config.message.bean.CardInfo;
import com.cyroza.im.config.message.bean.ChatInfo;

/**
 * Sends a text or a card into the chat that chatInfo names.
 */
public interface IMessageController {

    void sendText(String text, ChatInfo chatInfo);

    void sendCardInfo(CardInfo cardInfo, ChatInfo chatInfo);
}
