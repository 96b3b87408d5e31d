package com.cyroza.friend.bean;

import java.util.List;

/**
 * One page of the user's friends changed since updateTime.
 */
public class FriendListResponse {
    public int code;
    public String message;
    public FriendList data;

    public static class FriendList {
        public boolean hasNextPage;
        public long maxUpdateTime;
        public List<Friend> friendships;
    }

    /** status 0 is a friend; isDelete 1 means the friendship was removed. */
    public static class Friend {
        public long userId;
        public int userType;
        public int status;
        public int isDelete;
        public User user;
        public Remark remark;
        public GomeEmployeeVo gomeEmployeeVo;

        @Override
        public String toString() {
            return "Friend{userId=" + userId + ", status=" + status + ", isDelete=" + isDelete + "}";
        }
    }

    public static class User {
        public long id;
        public String nickname;
        public String facePicUrl;
    }

    public static class Remark {
        public String name;
    }

    public static class GomeEmployeeVo {
        public String serviceLevelDsc;
    }
}
