package com.cyroza.im.customerservice.list.bean;

/**
 * The session of a customer-service group: who it is with, its name and avatar.
 */
public class CustomerServiceGroupInfoResponse {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public RespGroup respEsGroup;
    }

    public static class RespGroup {
        public String groupId;
        public String name;
        public String avatar;
        public String extra;
    }
}
