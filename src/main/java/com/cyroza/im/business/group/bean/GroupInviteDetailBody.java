/*
 * Invite detail payload carrying group members together with the common request fields.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.user.CurrentUserApi;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class GroupInviteDetailBody extends IMBaseParams {
    /**
     * Same GroupMember element type that GroupInfoBody uses.
     */
    public List<GroupMember> groupMembers;

    //user
    public String traceId = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
    public String nickname = CurrentUserApi.getUserName();//当前用户userName（PC旧用户userName）
}
