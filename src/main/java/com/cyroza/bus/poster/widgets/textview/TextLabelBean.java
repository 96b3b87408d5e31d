package com.cyroza.bus.poster.widgets.textview;

/**
 * A label shown before a text: its title, background drawable and text colour ("#RRGGBB").
 */
public class TextLabelBean {
    public String labelTitle;
    public int labelBackgroudResource;
    public String txColor;
}
