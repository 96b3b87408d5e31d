package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/**
 * A join-group notice row: who joined the group.
 */
public class JoinGroupViewBean extends BaseViewBean {
    private String content;
    private String name;
    private long userId;
    private int userType;

    public JoinGroupViewBean() {
    }

    public JoinGroupViewBean(XMessage message) {
        super(message);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

}
