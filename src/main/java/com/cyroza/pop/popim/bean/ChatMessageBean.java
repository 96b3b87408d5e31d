/*
 * Reception entry whose view type is always message (3), plus a reception state string.
 */
package com.cyroza.pop.popim.bean;

public class ChatMessageBean extends BaseServiceReceptionBean {

    public String messageState; // 接待状态

    @Override
    public int getItemViewType() {
        return SERVICE_RECEPTION_MESSAGE;
    }
}
