package com.cyroza.mobile.widget.textview;

/**
 * A label before a text in {@link LabelTextView}: its title, text colour and background ("#RRGGBB" colour, or a
 * drawable when no colour is given).
 */
public class TextLabelBean {
    public String labelTitle;
    public String txColor;
    public String labelBackgroundColor;
    public int labelBackgroudResource;
}
