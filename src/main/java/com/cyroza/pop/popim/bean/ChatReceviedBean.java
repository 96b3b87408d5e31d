/*
 * Reception entry whose view type is fixed to assigned (2), ignoring the type field.
 */
package com.cyroza.pop.popim.bean;

public class ChatReceviedBean extends BaseServiceReceptionBean {

    @Override
    public int getItemViewType() {
        return SERVICE_RECEPTION_RECIVED;
    }
}
