package com.cyroza.im.base.view.dialog.bottompopupdialog.model;

import com.cyroza.im.base.view.dialog.bottompopupdialog.listener.BtnClickListener;

/**
 * A row of the bottom button popup: its text, text colour, listener and its place in its group
 * (which decides the rounded background and the divider).
 */
public class DialogBtnItem {
    /** TOP, MIDDLE, BOTTOM: rows of a group of several; FULL: a group of one. */
    public enum StyleType {
        TOP, MIDDLE, BOTTOM, FULL
    }

    private final String name;
    private final int textColorResId;
    private final BtnClickListener btnClickListener;
    private StyleType styleType = StyleType.FULL;

    public DialogBtnItem(String name, int textColorResId, BtnClickListener btnClickListener) {
        this.name = name;
        this.textColorResId = textColorResId;
        this.btnClickListener = btnClickListener;
    }

    public String getName() {
        return name;
    }

    public int getTextColorResId() {
        return textColorResId;
    }

    public BtnClickListener getBtnClickListener() {
        return btnClickListener;
    }

    public StyleType getStyleType() {
        return styleType;
    }

    public void setStyleType(StyleType styleType) {
        this.styleType = styleType;
    }
}
