/*
 * Serializable holder of a scheme URL, group identity, chater id and list position, with no
 * behaviour.
 */
package com.cyroza.im.conversationlist.adapter.postevent;

import java.io.Serializable;

public class ItemJumpEvent implements Serializable{
    public String schemeUrl;

    public int groupType;

    public int groupChatType;
    public String groupId;
    public long chaterId;

    public int position;
}
