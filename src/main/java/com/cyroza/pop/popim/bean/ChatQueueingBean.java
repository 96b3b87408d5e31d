/*
 * Reception entry whose view type is fixed to queueing (1), ignoring the type field.
 */
package com.cyroza.pop.popim.bean;

public class ChatQueueingBean extends BaseServiceReceptionBean {

    @Override
    public int getItemViewType() {
        return SERVICE_RECEPTION_QUEUEING;
    }
}
