package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.ReCommendMessage;
import java.util.List;

/**
 * Rated bot answer with related questions.
 */
public class ThumbsTextRecomExtra extends ThumbsTextExtra {
    public String title;
    public List<ReCommendMessage> recommend;
}
