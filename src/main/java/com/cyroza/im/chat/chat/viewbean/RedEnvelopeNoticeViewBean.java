package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/**
 * A red envelope notice row (someone opened an envelope).
 */
public class RedEnvelopeNoticeViewBean extends BaseViewBean {
    private String amount;
    private String content;
    private String extra;
    private String redEnvelopesId;
    private int redEnvelopeType;
    private String uId;
    private int whetherEnd;

    public RedEnvelopeNoticeViewBean() {
    }

    public RedEnvelopeNoticeViewBean(XMessage message) {
        super(message);
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRedEnvelopesId() {
        return redEnvelopesId;
    }

    public void setRedEnvelopesId(String redEnvelopesId) {
        this.redEnvelopesId = redEnvelopesId;
    }

    public int getRedEnvelopeType() {
        return redEnvelopeType;
    }

    public void setRedEnvelopeType(int redEnvelopeType) {
        this.redEnvelopeType = redEnvelopeType;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public int getWhetherEnd() {
        return whetherEnd;
    }

    public void setWhetherEnd(int whetherEnd) {
        this.whetherEnd = whetherEnd;
    }

}
