/*
 * Plain holder of chater and group identity, a stick flag and a list position.
 */
package com.cyroza.im.conversationlist.adapter.postevent;

public class ItemStickEvent {
    public long chaterId;
    public String groupId;
    public int groupType;
    public int groupChatType;
    public boolean stick;
    public int position;
}
