package com.mx.mine.model.bean;

import java.io.Serializable;
import java.util.List;

/** Members chosen for a group, as the member picker hands them back ("groupmember" extra). */
public class AddOrDeleteGroupMember implements Serializable {
    public List<InviteMember> members;

    public static class InviteMember implements Serializable {
        public String userId;
        public String nickname;
        public String staffRank;
        public String workType;
        public String userPic;
    }
}
