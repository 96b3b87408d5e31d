/*
 * Holds one popup menu entry as public fields read by PopupAdapter; the shorter constructors
 * default type and iconRes to 0 and badge to an empty string, which the adapter shows as no icon
 * and no badge.
 */
package com.cyroza.mobile.widget.popupmenu;

public class PopupModel {

    /** 当前弹窗的类型 */
    public int type;
    public int iconRes;
    public String title;
    public String badge;

    public PopupModel() {
    }

    public PopupModel(String title) {
        this(0, 0, title, "");
    }

    public PopupModel(int iconRes, String title) {
        this(0, iconRes, title, "");
    }

    public PopupModel(int iconRes, String title, String badge) {
        this(0, iconRes, title, badge);
    }

    public PopupModel(int type, int iconRes, String title, String badge) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.badge = badge;
    }
}
