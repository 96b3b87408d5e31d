package com.cyroza.im.chat.customexpression.model;

import java.util.List;

/**
 * The answer to the phone-book upload: registered users recommended as friends.
 */
public class PhoneContactsResultBean {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public List<PhoneContactBean> recommends;
    }

    /** A recommended user: the name in the phone book, the user and whether it is ticked. */
    public static class PhoneContactBean {
        public String nameInPhone;
        public String mobile;
        public User user;
        public boolean isSelect;
    }

    public static class User {
        public long id;
        public String nickname;
        public String facePicUrl;
    }
}
