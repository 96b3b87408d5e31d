package com.cyroza.im.customerservice.chat.bean.extra;

/**
 * Tells the chat to move to another IM page.
 */
public class SwitchImExtra {
    public ExtPara extPara;

    public static class ExtPara {
        public String to_url;
    }
}
