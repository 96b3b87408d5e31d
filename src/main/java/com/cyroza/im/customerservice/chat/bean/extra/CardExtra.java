package com.cyroza.im.customerservice.chat.bean.extra;

import java.io.Serializable;

/**
 * Base of the card payloads that customer-service messages carry as JSON under "extPara"; exact is the answer text a bot card shows.
 */
public class CardExtra implements Serializable {
    public Exact exact;

    public static class Exact implements Serializable {
        public String name;
        public String docid;
    }
}
