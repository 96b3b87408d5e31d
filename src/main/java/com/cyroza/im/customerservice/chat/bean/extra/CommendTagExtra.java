package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.ItemMessage;
import java.util.List;

/**
 * Bot answer with question tags; isOnClick hides the tags once one is tapped.
 */
public class CommendTagExtra extends CardExtra {
    public boolean isOnClick;
    public List<ItemMessage> items;
}
