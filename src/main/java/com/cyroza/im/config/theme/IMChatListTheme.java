package com.cyroza.im.config.theme;

/**
 * The host app's colours for the IM screens: a background, the two ends of the title gradient, and the
 * main colour of buttons and highlighted text.
 */
public class IMChatListTheme {
    private final int backgroundColor;
    private final int startColor;
    private final int endColor;
    private final int mainColor;

    public IMChatListTheme(int backgroundColor, int startColor, int endColor, int mainColor) {
        this.backgroundColor = backgroundColor;
        this.startColor = startColor;
        this.endColor = endColor;
        this.mainColor = mainColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getButtonTextColor() {
        return mainColor;
    }

    public int getHighlightColor() {
        return mainColor;
    }

    /** 0 background, 1 gradient start, 2 gradient end, anything else the main colour. */
    public int getColor(int type) {
        switch (type) {
            case 0:
                return backgroundColor;
            case 1:
                return startColor;
            case 2:
                return endColor;
            default:
                return mainColor;
        }
    }
}
