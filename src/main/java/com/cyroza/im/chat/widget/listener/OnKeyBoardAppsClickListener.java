/*
 * Receives the id of a tapped keyboard function button.
 */
package com.cyroza.im.chat.widget.listener;

/**
 * KeyBoard加号按钮监听
 */
public interface OnKeyBoardAppsClickListener {
    void onAppClick(int id);
}
