package com.cyroza.mcp.share.params;

import cn.cyroza.staff.share.params.ShareParamText;

/**
 * A share "key": the title, text and link sent as text (the channels take it as a text share).
 */
public class ShareParamKey extends ShareParamText {

    public ShareParamKey(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }
}
