/*
 * Callback with no arguments that a title-bar menu entry runs when it is tapped.
 */
package com.cyroza.im.base.view.titlebar;

public interface ItemClickListener {
    void onClick();
}
