/*
 * Request body for adding or removing members of a group.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.user.CurrentUserApi;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AddOrDeleteGroupMember extends IMBaseParams implements Serializable {
    public String groupId;
    public List<InviteMember> members;
    public String checkFriend;
    //user
    public String traceId = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
    public String nickname = CurrentUserApi.getNickname();

    public static class InviteMember {

        public long userId;
        public String nickname;
        public int userType;

    }
}
