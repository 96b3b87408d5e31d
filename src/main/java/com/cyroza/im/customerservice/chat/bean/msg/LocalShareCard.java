package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;

/**
 * A share card shown only on this device until the user sends it.
 */
public class LocalShareCard extends BaseViewBean {
    public ShareCardExtra shareExtra;
}
