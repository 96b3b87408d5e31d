package com.cyroza.im.business.search.bean;

/**
 * A friend found by a local search: who it is, the words searched, and whether it is picked for forwarding.
 */
public class UsersForSearchBean implements java.io.Serializable {
    private long userId;
    private String nick;
    private String remark;
    private String icon;
    private String filter;
    private boolean selected;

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

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
