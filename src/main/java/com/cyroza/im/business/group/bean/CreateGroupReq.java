/*
 * Request body for creating a group from a name, a chat type and an initial member list.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.user.CurrentUserApi;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CreateGroupReq extends IMBaseParams {
    public String groupName;
    public int groupChatType;
    public String checkFriend;
    public List<Member> members;
    //user
    public String traceId = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
    public String nickname = CurrentUserApi.getNickname();

    public static class Member {
        public long userId;
        public int userType;
        public String nickname;
        public String extra;
    }
}
