package com.cyroza.im.chat.widget.bean;

/**
 * A button of the keyboard's "more" panel: its id (handed to OnKeyBoardAppsClickListener), icon
 * and label.
 */
public class AppBean {
    private final int id;
    private final int icon;
    private final String funcName;

    public AppBean(int id, int icon, String funcName) {
        this.id = id;
        this.icon = icon;
        this.funcName = funcName;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getFuncName() {
        return funcName;
    }
}
