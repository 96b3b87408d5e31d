package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;

/**
 * The product link row shown only on this device when a chat is opened about a product, until the
 * user sends the link.
 */
public class LocalProductLinkViewBean extends BaseViewBean {
    private ImShareBase shareRequest;

    public ImShareBase getShareRequest() {
        return shareRequest;
    }

    public void setShareRequest(ImShareBase shareRequest) {
        this.shareRequest = shareRequest;
    }
}
