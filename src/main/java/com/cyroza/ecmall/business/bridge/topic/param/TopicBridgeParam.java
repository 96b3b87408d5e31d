package com.cyroza.ecmall.business.bridge.topic.param;

import java.io.Serializable;

/** The group whose topics to show. */
public class TopicBridgeParam implements Serializable {
    public String groupId;
}
