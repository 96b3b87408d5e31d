/*
 * Gives callers a fixed entry point for sending texts and cards, while the real sender is plugged
 * in later. Until setMessageController is called, or after it is passed null, every send is
 * ignored without any error or callback.
 */
package com.cyroza.im.config.message.controller;

import com.cyroza.im.config.message.bean.CardInfo;
import com.cyroza.im.config.message.bean.ChatInfo;

/**
 * Singleton holding an IMessageController supplied from outside. It implements the same interface
 * and hands each send on to that controller.
 */
public class GIMMessageController implements IMessageController {

    private static GIMMessageController instance;

    public static GIMMessageController getInstance() {
        if (null == instance) {
            synchronized (GIMMessageController.class) {
                if (null == instance) {
                    instance = new GIMMessageController();
                }
            }
        }
        return instance;
    }

    private IMessageController messageController;

    private GIMMessageController() {
    }

    /**
     * May be called at any time. Later sends go to the newest controller, and passing null turns
     * forwarding off again.
     */
    public void setMessageController(IMessageController controller) {
        messageController = controller;
    }

    @Override
    public void sendText(String text, ChatInfo chatInfo) {
        if (messageController != null) {
            messageController.sendText(text, chatInfo);
        }
    }

    @Override
    public void sendCardInfo(CardInfo cardInfo, ChatInfo chatInfo) {
        if (messageController != null) {
            messageController.sendCardInfo(cardInfo, chatInfo);
        }
    }

}
