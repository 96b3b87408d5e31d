package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.ReCommendMessage;
import java.util.List;

/**
 * Bot answer offering several questions to pick.
 */
public class MultipleAnswersExtra extends CardExtra {
    public String title;
    public List<ReCommendMessage> recommend;
}
