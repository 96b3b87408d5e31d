/*
 * Request body adding members to a group through an invitation from inviterId made at createTime.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.user.CurrentUserApi;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class InvitedAddGroupMember extends IMBaseParams{
    public String groupId;
    public String inviterId;
    public long createTime;
    public List<InviteMember> members;
    public String inviterNickname;
    //user
    public String traceId = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
    public String nickname = CurrentUserApi.getNickname();

    /**
     * Unlike AddOrDeleteGroupMember.InviteMember, user id and type are strings here.
     */
    public static class InviteMember {
        public String userId;
        public String userType;
        public String nickname;
    }
}
