package com.cyroza.im.customerservice.chat.bean.extra;

import java.util.List;

/**
 * A system tip whose {link} placeholders become links.
 */
public class MiddleTipWithLinkExtra {
    public String msg;
    public List<Link> links;

    public static class Link {
        public String name;
        public String url;
    }
}
