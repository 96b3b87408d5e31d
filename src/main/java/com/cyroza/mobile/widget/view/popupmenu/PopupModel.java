/*
 * Plain holder for one popup menu entry: a type code, an icon resource (0 or less for none), a
 * title and a badge string; the shorter constructors default type and icon to 0 and badge to an
 * empty string.
 */
package com.cyroza.mobile.widget.view.popupmenu;

/**
 * PopMenu data model
 */
public class PopupModel {
    public PopupModel() {
    }

    /**
     * @param type      功能类型
     * @param iconRes   图标引用，无图标时传入0
     * @param title     文案
     * @param badgeInfo 气泡内容，为空时不显示
     */
    public PopupModel(int type, int iconRes, String title, String badgeInfo) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.badge = badgeInfo;
    }

    public PopupModel(int iconRes, String title, String badgeInfo) {
        this(0, iconRes, title, badgeInfo);
    }

    public PopupModel(int iconRes, String title) {
        this(0, iconRes, title, "");
    }

    public PopupModel(String title) {
        this(0, 0, title, "");
    }

    public int type;
    public int iconRes;
    public String title;
    public String badge;
}
