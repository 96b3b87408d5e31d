/*
 * Serializable model of one call participant, holding the uid, display name, job title, store id,
 * avatar, remote state and user type. Most setters return this, so buildUser can start a chain of
 * them. userType and workType are kept in step: setting either one derives the other. Equality and
 * hash code depend on uid alone, so entries with the same uid match in lists and sets whatever
 * else they hold. The display getters fall back to the uid for a missing name and to empty text
 * for a missing job title or store id.
 */
package com.cyroza.rtc.model;

import android.text.TextUtils;

import com.cyroza.rtc.GMeetingManager;
import com.cyroza.smart.utils.GMLog;

import java.io.Serializable;
import java.util.List;

public class GMVideoUserInfo implements Serializable {
    private String avatarUrl;
    private long uid;
    private String userName;
    private int remoteState;
    private int userType;
    /**
     * The empty default is the workType that matches userType 0.
     */
    private String workType = "";
    private long invitedTime;
    private String jobTitle;
    private String storeId = "";
    private int role;
    private int openCarema = 0;
    /**
     * workType value used for userType 0.
     */
    public static final String MODE_DEFAULT = "";
    private long callerId;

    public long getCallerId() {
        return callerId;
    }

    public GMVideoUserInfo setCallerId(long callerId) {
        this.callerId = callerId;
        return this;
    }

    public int getOpenCarema() {
        return openCarema;
    }

    public void setOpenCarema(int openCarema) {
        this.openCarema = openCarema;
    }

    public String getJobTitle() {
        // Null and empty both give "", so callers can concatenate the result without checking.
        return TextUtils.isEmpty(jobTitle) ? "" : jobTitle;
    }

    public GMVideoUserInfo setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
        return this;
    }

    public String getStoreId() {
        // The literal text "null", in any letter case, is treated like a missing store id.
        if (this.storeId == null || this.storeId.equalsIgnoreCase("null"))
            return "";
        return this.storeId;
    }

    public GMVideoUserInfo setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getInvitedTime() {
        return invitedTime;
    }

    public GMVideoUserInfo setInvitedTime(long invitedTime) {
        this.invitedTime = invitedTime;
        return this;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public GMVideoUserInfo setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public static GMVideoUserInfo buildUser() {
        return new GMVideoUserInfo();
    }

    public String getName() {
        // With no name set, the uid is shown instead; for example uid 42 gives "42".
        return TextUtils.isEmpty(userName) ? String.valueOf(uid) : userName;
    }

    public int getRemoteState() {
        return remoteState;
    }

    public GMVideoUserInfo setRemoteState(int remoteState) {
        this.remoteState = remoteState;
        return this;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserTypeTitle() {
        // The store-id prefix appears only when the meeting manager's isShowAddBtn is true. For
        // example, with store id "12", no job title, no name and uid 7, the result is "12 " + "" +
        // " " + "7", which is "12  7" with two spaces.
        String userId = GMeetingManager.getInstance().isShowAddBtn() ? getStoreId() + " " : "";
        // Logs at error level on every call.
        GMLog.e("storeID:" + userId + " jobtitle:" + getJobTitle() + " name:" + getName());
        return userId + getJobTitle() + " " + getName();
    }

    public String getInComingUserTypeTitle() {
        return getJobTitle() + " " + getName();
    }

    /**
     * Uses the remoteState argument, not the field. The values 10004, 10005 and 10006 each append
     * a fixed status text (no answer, busy, declined the video call) directly after the name with
     * no space, and any other value leaves just the job title and name.
     */
    public String getUserOnLineStatus(int remoteState) {
        StringBuilder userOnLineStatus = new StringBuilder();
        userOnLineStatus.append(getJobTitle());
        userOnLineStatus.append(" ");
        userOnLineStatus.append(getName());
        switch (remoteState) {
            case 10004:
                userOnLineStatus.append("无应答");
                break;
            case 10005:
                userOnLineStatus.append("忙线中");
                break;
            case 10006:
                userOnLineStatus.append("拒绝了视频通话");
                break;
            default:
                break;
        }

        return userOnLineStatus.toString();
    }

    public GMVideoUserInfo setUserType(int userType) {
        this.userType = userType;
        // Also overwrites workType, so the two fields never disagree after this setter.
        setWorkTypeFromUserType(userType);
        return this;
    }

    public GMVideoUserInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public GMVideoUserInfo setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public GMVideoUserInfo setUserId(String userId) {
        // Long.parseLong throws NumberFormatException for null or non-numeric text.
        this.uid = Long.parseLong(userId);
        return this;
    }

    public GMVideoUserInfo setUserId(long userId) {
        this.uid = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return String.valueOf(uid);
    }

    public long getLongUserId() {
        return uid;
    }

    public long getUid() {
        return uid;
    }

    public String getWorkType() {
        return workType;
    }

    public GMVideoUserInfo setWorkType(String workType) {
        // Null becomes "" and the text is trimmed before userType is derived from it.
        this.workType = workType == null ? "" : workType.trim();
        setUserTypeFromWorkType(this.workType);
        return this;
    }

    /**
     * Maps 0 to "", -1 to "0" and any other value to its decimal text; for example 5 gives "5".
     * userType itself is not changed here.
     */
    public GMVideoUserInfo setWorkTypeFromUserType(int userType) {
        if (userType == 0) workType = MODE_DEFAULT;
        else if (userType == -1) workType = "0";
        else
            workType = String.valueOf(userType);
        return this;
    }

    /**
     * Inverse of the mapping above: "" or null gives 0, "0" gives -1, and "7" gives 7, so -1
     * survives a round trip. Non-numeric text makes parseInt throw, and because setWorkType
     * assigns workType first, the new workType is then kept while userType stays as it was.
     */
    public void setUserTypeFromWorkType(String workType) {
        if (TextUtils.isEmpty(workType)) {
            this.userType = 0;
        } else if (workType.equals("0"))
            this.userType = -1;
        else
            userType = Integer.parseInt(workType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof GMVideoUserInfo)) return false;
        GMVideoUserInfo other = (GMVideoUserInfo) obj;
        // Only uid is compared, matching hashCode below.
        return uid == other.uid;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of uid into the low 32, the same formula Long.hashCode uses.
        return (int) (uid ^ (uid >>> 32));
    }

    @Override
    public String toString() {
        return "GMVideoUserInfo{" +
                "uid=" + uid +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", userName='" + userName + '\'' +
                ", remoteState=" + remoteState +
                ", userType=" + userType +
                ", workType='" + workType + '\'' +
                ", invitedTime=" + invitedTime +
                ", jobTitle='" + jobTitle + '\'' +
                ", storeId='" + storeId + '\'' +
                ", role=" + role +
                ", openCarema=" + openCarema +
                ", callerId=" + callerId +
                '}';
    }

    /**
     * Wraps a user list in one Serializable object; the list is stored as given, not copied.
     */
    public static class IntentParams implements Serializable {
        public List<GMVideoUserInfo> mUserInfos;

        public IntentParams(List<GMVideoUserInfo> userInfos) {
            mUserInfos = userInfos;
        }


    }

}
