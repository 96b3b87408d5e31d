package com.cyroza.im.customerservice.chat.bean.extra;

/**
 * Bot answer with one command button.
 */
public class RefundExtra extends CardExtra {
    public Cmd cmd;

    public static class Cmd {
        public String id;
        public String name;
        public int opertype;
    }
}
