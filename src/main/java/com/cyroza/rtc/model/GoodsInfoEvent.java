package com.cyroza.rtc.model;

/**
 * An EventBus event for the open meeting screen: type tells what happened (2 invite more users, 4 and 11
 * meeting params from the server, 5 and 9 hang up, 8 a product or card, 10 float permission granted,
 * 12 a store change), data carries its object.
 */
public class GoodsInfoEvent {
    private final int type;
    private final String groupId;
    private final Object data;

    public GoodsInfoEvent(int type, Object data) {
        this(type, null, data);
    }

    public GoodsInfoEvent(int type, String groupId, Object data) {
        this.type = type;
        this.groupId = groupId;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }

    public Object getData() {
        return data;
    }
}
