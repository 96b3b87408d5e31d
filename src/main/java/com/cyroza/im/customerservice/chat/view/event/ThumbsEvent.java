package com.cyroza.im.customerservice.chat.view.event;

/**
 * Likes (1) or dislikes (2) a bot answer.
 */
public class ThumbsEvent {
    public String docid;
    public int showlikeaction;
}
