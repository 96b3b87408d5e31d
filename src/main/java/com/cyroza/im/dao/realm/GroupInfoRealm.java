package com.cyroza.im.dao.realm;

import io.realm.RealmObject;

/**
 * Realm stores every field below as a column of this class. Adding, renaming or retyping a field
 * changes the Realm schema.
 */
public class GroupInfoRealm extends RealmObject {

    private String groupId;
    private String groupName;
    private String groupChatName;  //允许修改的群聊名称
    /**
     * Kept as an int, not a boolean, so values other than 0 and 1 are stored exactly as given.
     */
    private int updateGroupNameByMemberCount; //群昵称是否根据成员数量自动更新：0：否，1：是
    private String groupIcon;
    private String createrId;
    private long createTime;    //群创建时间
    /**
     * The notice times here and at groupNoticeUpdateTime are text, unlike the long createTime. Any
     * ordering on them is string ordering.
     */
    private String groupNoticeTime; //群公告发布时间
    /**
     * A new object holds 0 in every int field. By these comments that reads as not joined,
     * discussion group and no valid label or chat until the fields are set.
     */
    private int memberStatus;//成员状态：0:未加入该群，1：加人该群
    private String groupOwnerId;//群主
    private int type;//群类型:0:讨论组,1:公开群,2：固定私有群
    private int maxQuantity;//群最大成员数
    /**
     * memberNum and maxQuantity have independent setters. Nothing here keeps memberNum within
     * maxQuantity.
     */
    private int memberNum;  //群成员数
    /**
     * The codes combine two flags: 1 is chat valid and 2 is label valid, so 3 = 1 + 2 means both.
     */
    private int isValidate;//0:群标签和群聊都无效，1：只有群聊有效，2:只有标签有效，3:群标签和群聊都有效
    private int favoriteState;//群收藏

    private String groupNoticeContent; //群公告
    private String groupNoticeUpdaterId;//修改公告的用户id
    private String groupNoticeUpdaterName;//修改公告的用户昵称
    private String groupNoticeUpdaterAvatar;//修改公告的用户头像
    private String groupNoticeUpdateTime;//公告更新时间

    /**
     * Stored apart from groupName and groupChatName. Setting a name does not update this index, so
     * callers must set both.
     */
    private String indexName; //群聊名称索引

    /**
     * @return The groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @param groupId The groupId
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * @return The groupName
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * @param groupName The groupName
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * @return The groupChatName
     */
    public String getGroupChatName() {
        return groupChatName;
    }

    /**
     * @param groupChatName The groupChatName
     */
    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    /**
     * @return The updateGroupNameByMemberCount
     */
    public int getUpdateGroupNameByMemberCount() {
        return updateGroupNameByMemberCount;
    }

    /**
     * @param updateGroupNameByMemberCount The updateGroupNameByMemberCount
     */
    public void setUpdateGroupNameByMemberCount(int updateGroupNameByMemberCount) {
        this.updateGroupNameByMemberCount = updateGroupNameByMemberCount;
    }

    /**
     * @return The groupIcon
     */
    public String getGroupIcon() {
        return groupIcon;
    }

    /**
     * @param groupIcon The groupIcon
     */
    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    /**
     * @return The createrId
     */
    public String getCreaterId() {
        return createrId;
    }

    /**
     * @return The groupNoticeTime
     */
    public String getGroupNoticeTime() {
        return groupNoticeTime;
    }

    /**
     * @param groupNoticeTime The groupNoticeTime
     */
    public void setGroupNoticeTime(String groupNoticeTime) {
        this.groupNoticeTime = groupNoticeTime;
    }

    /**
     * @param createrId The createrId
     */
    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    /**
     * @return The createTime
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * @param createTime The createTime
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * @return The memberStatus
     */
    public int getMemberStatus() {
        return memberStatus;
    }

    /**
     * @param memberStatus The memberStatus
     */
    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    /**
     * @return The type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return The maxQuantity
     */
    public int getMaxQuantity() {
        return maxQuantity;
    }

    /**
     * @param maxQuantity The maxQuantity
     */
    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    /**
     * @return The memberNum
     */
    public int getMemberNum() {
        return memberNum;
    }

    /**
     * @param memberNum The memberNum
     */
    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    /**
     * @return The favoriteState
     */
    public int getFavoriteState() {
        return favoriteState;
    }

    /**
     * @param favoriteState The favoriteState
     */
    public void setFavoriteState(int favoriteState) {
        this.favoriteState = favoriteState;
    }

    /**
     * @return The isValidate
     */
    public int getIsValidate() {
        return isValidate;
    }

    /**
     * @param isValidate The isValidate
     */
    public void setIsValidate(int isValidate) {
        this.isValidate = isValidate;
    }

    /**
     * @return The groupOwnerId
     */
    public String getGroupOwnerId() {
        return groupOwnerId;
    }

    /**
     * @param groupOwnerId The groupOwnerId
     */
    public void setGroupOwnerId(String groupOwnerId) {
        this.groupOwnerId = groupOwnerId;
    }

    /**
     * @return The groupNoticeContent
     */
    public String getGroupNoticeContent() {
        return groupNoticeContent;
    }

    /**
     * @param groupNoticeContent The groupNoticeContent
     */
    public void setGroupNoticeContent(String groupNoticeContent) {
        this.groupNoticeContent = groupNoticeContent;
    }

    /**
     * @return The groupNoticeUpdaterId
     */
    public String getGroupNoticeUpdaterId() {
        return groupNoticeUpdaterId;
    }

    /**
     * @param groupNoticeUpdaterId The groupNoticeUpdaterId
     */
    public void setGroupNoticeUpdaterId(String groupNoticeUpdaterId) {
        this.groupNoticeUpdaterId = groupNoticeUpdaterId;
    }

    /**
     * @return The groupNoticeUpdaterName
     */
    public String getGroupNoticeUpdaterName() {
        return groupNoticeUpdaterName;
    }

    /**
     * @param groupNoticeUpdaterName The groupNoticeUpdaterName
     */
    public void setGroupNoticeUpdaterName(String groupNoticeUpdaterName) {
        this.groupNoticeUpdaterName = groupNoticeUpdaterName;
    }

    /**
     * @return The groupNoticeUpdaterAvatar
     */
    public String getGroupNoticeUpdaterAvatar() {
        return groupNoticeUpdaterAvatar;
    }

    /**
     * @param groupNoticeUpdaterAvatar The groupNoticeUpdaterAvatar
     */
    public void setGroupNoticeUpdaterAvatar(String groupNoticeUpdaterAvatar) {
        this.groupNoticeUpdaterAvatar = groupNoticeUpdaterAvatar;
    }

    /**
     * @return The groupNoticeUpdateTime
     */
    public String getGroupNoticeUpdateTime() {
        return groupNoticeUpdateTime;
    }

    /**
     * @param groupNoticeUpdateTime The groupNoticeUpdateTime
     */
    public void setGroupNoticeUpdateTime(String groupNoticeUpdateTime) {
        this.groupNoticeUpdateTime = groupNoticeUpdateTime;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }
}
