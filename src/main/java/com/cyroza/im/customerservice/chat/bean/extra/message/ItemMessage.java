package com.cyroza.im.customerservice.chat.bean.extra.message;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;

/**
 * A question tag.
 */
public class ItemMessage extends BaseTabModel {
    public String value;
}
