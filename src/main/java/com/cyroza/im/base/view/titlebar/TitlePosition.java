package com.cyroza.im.base.view.titlebar;

/**
 * Where TitleBarBuilder puts the title: LEFT uses the toolbar's own title, the others the centred
 * title view.
 */
public enum TitlePosition {
    LEFT, MIDDLE, RIGHT
}
