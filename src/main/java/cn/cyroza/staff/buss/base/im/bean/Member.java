package cn.cyroza.staff.buss.base.im.bean;

import java.io.Serializable;

/**
 * A member of a customer group: user id, nickname and avatar.
 */
public class Member implements Serializable {
    public String userId;
    public String nickName;
    public String userIcon;
}
