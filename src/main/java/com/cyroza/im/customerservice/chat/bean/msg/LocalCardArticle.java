package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;

/**
 * An article card shown only on this device until the user sends it.
 */
public class LocalCardArticle extends BaseViewBean {
    public ArticleExtra articleExtra;
}
