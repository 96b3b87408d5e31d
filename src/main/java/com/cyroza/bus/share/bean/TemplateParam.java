package com.cyroza.bus.share.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A poster template: its code ("product01" goods, "activity02" activity), the channels it serves,
 * the child channels a channel opens, and what the poster shows.
 */
public class TemplateParam implements Serializable {
    private String templateCode;
    private List<String> targetChannelList;
    private Map<String, List<String>> childChannelMap;
    private RenderParamBean renderParam;

    public String getTemplateCode() {
        return templateCode;
    }

    public List<String> getTargetChannelList() {
        return targetChannelList;
    }

    public Map<String, List<String>> getChildChannelMap() {
        return childChannelMap;
    }

    public RenderParamBean getRenderParam() {
        return renderParam;
    }
}
