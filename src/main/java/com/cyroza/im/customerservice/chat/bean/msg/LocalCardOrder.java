package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;

/**
 * An order card shown only on this device until the user sends it.
 */
public class LocalCardOrder extends BaseViewBean {
    public OrderExtra orderExtra;
}
