package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;

/**
 * A product card shown only on this device, above the keyboard, until the user sends it.
 */
public class LocalCardProduct extends BaseViewBean {
    public ProductExtra productExtra;
}
