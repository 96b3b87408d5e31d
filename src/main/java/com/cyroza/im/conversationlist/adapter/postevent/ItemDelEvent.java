/*
 * Plain holder of public fields (chater and group ids, group type values, flags, a list position),
 * with no behaviour.
 */
package com.cyroza.im.conversationlist.adapter.postevent;

public class ItemDelEvent {
    public long chaterId;
    public String groupId;
    public int groupType;
    public int groupChatType;
    public boolean deleted;
    public int position;
    public boolean removeGroupInfo;
}
