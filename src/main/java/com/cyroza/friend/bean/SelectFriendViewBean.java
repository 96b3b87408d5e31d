package com.cyroza.friend.bean;

import android.text.TextUtils;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;

/**
 * One row of a select-friends list: who it is, and whether it is checked, selectable, heads a
 * letter group or is greyed out because the selection is full.
 */
public class SelectFriendViewBean {
    private long userId;
    private String nick;
    private String remark;
    private String icon;
    private int userType;
    private String firstLetter;
    private boolean checked;
    private boolean canSelect = true;
    private boolean showLetter;
    private boolean overLimitCount;
    private boolean addMembersOverLimitCount;

    public SelectFriendViewBean() {
    }

    /** Takes the friend's remark and letter, and the nickname and avatar of the local user record. */
    public SelectFriendViewBean(FriendInfoRealm friend) {
        userId = TextUtils.isEmpty(friend.getUserId()) ? 0 : Long.parseLong(friend.getUserId());
        remark = friend.getRemark();
        firstLetter = friend.getFirstLetter();
        UserRealm user = CommonRealmHelper.getRealm().where(UserRealm.class)
                .equalTo("userId", friend.getUserId()).findFirst();
        if (user != null) {
            nick = user.getNickname();
            icon = user.getUserPic();
            userType = user.getUsertType();
        }
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public boolean isShowLetter() {
        return showLetter;
    }

    public void setShowLetter(boolean showLetter) {
        this.showLetter = showLetter;
    }

    public boolean isOverLimitCount() {
        return overLimitCount;
    }

    public void setOverLimitCount(boolean overLimitCount) {
        this.overLimitCount = overLimitCount;
    }

    public boolean isAddMembersOverLimitCount() {
        return addMembersOverLimitCount;
    }

    public void setAddMembersOverLimitCount(boolean addMembersOverLimitCount) {
        this.addMembersOverLimitCount = addMembersOverLimitCount;
    }
}
