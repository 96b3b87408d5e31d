package com.mx.pelrivio.friends;

import com.mx.network.MBean;

/** The server's answer to a batch of friend requests. */
public class AddMoreTelephoneFriendResultBean extends MBean {
}
