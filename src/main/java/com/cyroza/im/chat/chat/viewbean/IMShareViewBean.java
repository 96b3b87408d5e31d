package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.im.model.entity.XMessage;

/**
 * A share card row: the shared item.
 */
public class IMShareViewBean extends BaseViewBean {
    private ImShareBase base;

    public IMShareViewBean() {
    }

    public IMShareViewBean(XMessage message) {
        super(message);
    }

    public ImShareBase getBase() {
        return base;
    }

    public void setBase(ImShareBase base) {
        this.base = base;
    }

}
