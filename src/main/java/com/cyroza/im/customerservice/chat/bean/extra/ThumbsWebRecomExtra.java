package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.ReCommendMessage;
import java.util.List;

/**
 * Rated bot answer in HTML with related questions.
 */
public class ThumbsWebRecomExtra extends ThumbsTextExtra {
    public String title;
    public List<ReCommendMessage> recommend;
}
