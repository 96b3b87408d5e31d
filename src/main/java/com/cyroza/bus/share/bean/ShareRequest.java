package com.cyroza.bus.share.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the share screen is asked to share: the message and its channels, and the templates that
 * draw posters for some channels.
 */
public class ShareRequest implements Serializable {
    private UniversalParam universalParam;
    private List<TemplateParam> templateParam;

    public UniversalParam getUniversalParam() {
        return universalParam;
    }

    public List<TemplateParam> getTemplateParam() {
        return templateParam;
    }
}
