package com.cyroza.im.customerservice.chat.bean.extra;

/**
 * Bot answer offering a human agent through a button.
 */
public class ManMadeExtra extends CardExtra {
    public Artificial artificial;

    public static class Artificial {
        public String id;
        public String name;
        public String value;
        public int opertype;
    }
}
