package com.cyroza.im.constants;

/**
 * The client platform an IM session logs in from; its value is the client id the server sees.
 */
public enum Platform {
    ANDROID(1);

    private final int value;

    Platform(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
