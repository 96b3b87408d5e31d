/*
 * Holds the chat list theme and turns it into a gradient background and per-type colors. A null
 * theme gives a null drawable and a color of 0.
 */
package com.cyroza.im.config.theme;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class IMThemeManager {

    private static volatile IMThemeManager instance;
    private IMChatListTheme chatListTheme;

    public IMChatListTheme getChatListTheme() {
        return chatListTheme;
    }

    public void setChatListTheme(
            IMChatListTheme chatListTheme) {
        this.chatListTheme = chatListTheme;
    }

    private IMThemeManager() {
    }

    public static IMThemeManager getInstance() {
        if (null == instance) {
            synchronized (IMThemeManager.class) {
                if (null == instance) {
                    instance = new IMThemeManager();
                }
            }
        }
        return instance;
    }

    /**
     * A color of 0 counts as unset. If both gradient ends are 0, the background color is used for
     * both. If only one end is 0, it copies the other, so start 0 and end X gives the pair {X, X},
     * a flat fill.
     */
    public Drawable getBackgroundDrawable() {
        if (null == chatListTheme) {
            return null;
        }

        int start = chatListTheme.getStartColor();
        int end = chatListTheme.getEndColor();

        if (start == 0 && end == 0) {
            start = chatListTheme.getBackgroundColor();
            end = start;
        }

        if (start == 0) {
            start = end;
        } else if (end == 0) {
            end = start;
        }

        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end});
    }

    public int getChatListColor(int type) {
        if (null == chatListTheme) {
            return 0;
        }
        return chatListTheme.getColor(type);
    }
}
