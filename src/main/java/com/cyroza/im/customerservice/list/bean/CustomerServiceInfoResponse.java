package com.cyroza.im.customerservice.list.bean;

/**
 * The service account of a customer-service group.
 */
public class CustomerServiceInfoResponse {
    public CustomerServiceInfo singleChat;

    public static class CustomerServiceInfo {
        public String accountId;
        public String iconUrl;
        public String accountName;
        public String settingScheme;
        public int pageType;
        public String pageScheme;
        public int status;
        public String salerGradeName;
        public String staffid;
        public String storeid;
        public String extra;
    }
}
