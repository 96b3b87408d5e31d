package com.cyroza.im.business.group.bean;

/**
 * A group found by a local search, with the words searched for.
 */
public class SearchGroupItemBean {
    private String groupId;
    private String groupName;
    private String groupIcon;
    private int groupMemberNum;
    private String searchKeyWord;

    public SearchGroupItemBean(String searchKeyWord, String groupName, String groupIcon, String groupId,
                               int groupMemberNum) {
        this.searchKeyWord = searchKeyWord;
        this.groupName = groupName;
        this.groupIcon = groupIcon;
        this.groupId = groupId;
        this.groupMemberNum = groupMemberNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public int getGroupMemberNum() {
        return groupMemberNum;
    }

    public String getSearchKeyWord() {
        return searchKeyWord;
    }
}
