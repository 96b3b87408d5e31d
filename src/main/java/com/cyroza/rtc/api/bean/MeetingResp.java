package com.cyroza.rtc.api.bean;

import com.cyroza.rtc.model.GMData;
import com.cyroza.rtc.model.GMVideoUserInfo;

import java.util.List;

/**
 * The data of a meeting service answer: the room and its users, the caller's video signature, the server time.
 */
public class MeetingResp {
    private int roomId;
    private long userId;
    private String userSig;
    private long sysTime;
    private Room room;
    private GMVideoUserInfo user;
    private List<GMVideoUserInfo> users;
    private GMData data;

    public int getRoomId() {
        return roomId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserSig() {
        return userSig;
    }

    public long getSysTime() {
        return sysTime;
    }

    public Room getRoom() {
        return room;
    }

    public GMVideoUserInfo getUser() {
        return user;
    }

    public List<GMVideoUserInfo> getUsers() {
        return users;
    }

    public GMData getData() {
        return data;
    }
}
