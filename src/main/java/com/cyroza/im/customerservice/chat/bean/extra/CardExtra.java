package com.cyroza.im.customerservice.chat.bean.extra;

/**
 * Base of the card payloads that customer-service messages carry as JSON under "extPara"; exact is the answer text a bot card shows.
 */
public class CardExtra {
    public Exact exact;

    public static class Exact {
        public String name;
        public String docid;
    }
}
