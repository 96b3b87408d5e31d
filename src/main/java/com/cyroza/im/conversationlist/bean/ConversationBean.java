package com.cyroza.im.conversationlist.bean;

import com.cyroza.im.model.entity.Conversation;

/**
 * A conversation row: the conversation, its title, avatar and tag, the preview of its last
 * message and the time shown, the page a system account's row opens, and the customer-service details of a
 * customer conversation.
 */
public class ConversationBean extends ConversationBaseBean {
    public String groupId;
    public String conversationTitle;
    public String avatarUrl;
    public String tag;
    public int showLabel;
    public String lastMsgContent;
    public String showTime;
    public boolean isInit;
    public int customerStatus;
    public String customerGrade;
    public String staffid;
    public String storeid;
    /** Where a tap on a system account's row goes (the account's page). */
    public String schemeUrl;
    private Conversation conversation;

    public Conversation getConversation() {
        return conversation;
    }

    /** Sets the conversation this row shows (the row is keyed by its group id). */
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        if (conversation != null) {
            this.groupId = conversation.getGroupId();
        }
    }
}
