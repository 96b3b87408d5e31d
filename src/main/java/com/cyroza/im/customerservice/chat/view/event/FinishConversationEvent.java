package com.cyroza.im.customerservice.chat.view.event;

/**
 * Asks the chat to end the conversation, saying content.
 */
public class FinishConversationEvent {
    public String content;
    public int opertype;
    public String operval;

    public FinishConversationEvent(String content) {
        this.content = content;
    }
}
