package com.cyroza.im.chat.forward.bean;

import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;

/**
 * A merged-forward ("chat record") row: the message with the record's extra (title, the
 * forwarded message ids and their summary lines).
 */
public class MultiFwdMsgViewBean extends BaseViewBean {
    private MultiFwdMsgExtra msgExtra;

    public MultiFwdMsgViewBean(XMessage message, MultiFwdMsgExtra msgExtra) {
        super(message);
        this.msgExtra = msgExtra;
    }

    public MultiFwdMsgExtra getMsgExtra() {
        return msgExtra;
    }

    public void setMsgExtra(MultiFwdMsgExtra msgExtra) {
        this.msgExtra = msgExtra;
    }
}
