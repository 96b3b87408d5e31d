package com.cyroza.im.customerservice.chat.view.suspension.event;

/**
 * Shows or hides the floating product picker. A new event hides it: the pickers post one once a
 * card is sent.
 */
public class SuspenEvent {
    public static final int EVENT_HIDE = 0;
    public static final int EVENT_SHOW = 1;

    private final int type;

    public SuspenEvent() {
        this(EVENT_HIDE);
    }

    public SuspenEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
