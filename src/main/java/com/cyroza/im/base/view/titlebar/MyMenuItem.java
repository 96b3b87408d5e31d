/*
 * Holds one title-bar menu entry: its title, icon resource, type and click listener, plus the
 * toolbar menu id it is given once bound. TitleBarBuilder sets the id when it places the entry and
 * may replace the icon based on the type.
 */
package com.cyroza.im.base.view.titlebar;

public class MyMenuItem {
    /**
     * -1 means no menu slot has been assigned yet, and removeMenuItem then skips hiding anything.
     */
    private int menuId = -1;
    private String title;
    private int iconRes;
    private Type type;
    private ItemClickListener listener;
    public MyMenuItem(String titile, int iconRes, Type type, ItemClickListener listener) {
        this.title = titile;
        this.iconRes = iconRes;
        this.type = type;
        this.listener = listener;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public Type getType() {
        return type;
    }

    public ItemClickListener getListener() {
        return listener;
    }

    public enum Type {
        SEARCH,
        SHARE,
        MORE,
        OTHER
    }

}
