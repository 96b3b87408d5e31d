package com.cyroza.ecmall.business.customerservice.bean.response;

import com.cyroza.mobile.core.http.MResponseV2;

/** Answer of getImSessionId: the customer-service conversation to open. */
public class CustomerServiceConversationResponse extends MResponseV2 {

    public CustomerServiceConversation data;

    public static class CustomerServiceConversation {
        public String imsession;
        public String orgi;
        public int showlabel;
        public String skill;
    }
}
