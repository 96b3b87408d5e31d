package com.mx.pelrivio.friends;

import com.mx.network.MBean;

/** The server's answer to a friend request. */
public class AddTelephoneFriendResultBean extends MBean {
}
