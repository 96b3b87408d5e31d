package com.cyroza.bus.share.bean;

import java.io.Serializable;

/**
 * Where the shared thing lives: its mini-program path and its web page.
 */
public class Source implements Serializable {
    private String miniShareUrl;
    private String wapShareUrl;

    public String getMiniShareUrl() {
        return miniShareUrl;
    }

    public String getWapShareUrl() {
        return wapShareUrl;
    }
}
