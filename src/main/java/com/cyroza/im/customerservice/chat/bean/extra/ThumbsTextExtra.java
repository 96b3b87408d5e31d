package com.cyroza.im.customerservice.chat.bean.extra;

/**
 * Bot answer the buyer may like (thumbsType 1) or dislike (2); -1 not yet rated.
 */
public class ThumbsTextExtra extends CardExtra {
    public String showlike;
    public boolean isOnClick;
    public int thumbsType = -1;

    public boolean isShowLike() {
        return "1".equals(showlike);
    }
}
