package com.cyroza.im.customerservice.chat.bean.extra.message;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;

/**
 * A recommended product.
 */
public class CommendItemMessage extends BaseTabModel {
    public String name;
    public String price;
    public String simg;
    public String url;
}
