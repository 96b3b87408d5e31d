package com.cyroza.im.customerservice.chat.bean.extra;

import java.util.List;

/**
 * Bot answer with up to two buttons.
 */
public class RefundTwoExtra extends CardExtra {
    public List<ButtonsBean> buttons;

    public static class ButtonsBean {
        public String id;
        public String name;
        public String url;
        public int opertype;
        public int waittype;
    }
}
