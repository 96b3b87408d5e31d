/*
 * Event wrapping a clicked session list entry; jumpSuccess starts false because the constructor
 * does not set it.
 */
package com.cyroza.pop.popim.event;

import com.cyroza.pop.popim.bean.ServiceTransListBean;

public class InviteChatEvent {

    public ServiceTransListBean bean;
    public boolean jumpSuccess;

    public InviteChatEvent(ServiceTransListBean bean) {
        this.bean = bean;
    }
}
