/*
 * Plain holder of a group's identity and type values, its mute and stick flags, a list position
 * and a removal flag.
 */
package com.cyroza.im.conversationlist.adapter.postevent;

public class ItemEvent {
    public String groupId;
    public int groupType;
    public int groupChatType;
    public boolean mute;
    public boolean stick;
    public int position;
    public boolean removeGroupInfo;
}
