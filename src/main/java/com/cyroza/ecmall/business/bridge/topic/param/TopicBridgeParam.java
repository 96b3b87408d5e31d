package com.cyroza.ecmall.business.bridge.topic.param;

import java.io.Serializable;

/** The group whose topics to show, and the topic to open first. */
public class TopicBridgeParam implements Serializable {
    public String groupId;
    public String topicId;
}
