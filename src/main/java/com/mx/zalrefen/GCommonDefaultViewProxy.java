package com.mx.zalrefen;

/** The mode a {@link GCommonDefaultView} is told to show through {@link GCommonDefaultView#setDefaultViewProxy}. */
public class GCommonDefaultViewProxy {

    public enum Mode {
        NETWORK,
        CUSTOM,
        LOADING
    }

    private final Mode mode;

    public GCommonDefaultViewProxy(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
