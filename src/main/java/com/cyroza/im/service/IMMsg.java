/*
 * A Serializable holder for a message's group id, body, type and extra strings.
 */
package com.cyroza.im.service;

import java.io.Serializable;

public class IMMsg implements Serializable {

    public String groupId;
    public String msgBody;
    public String msgType;
    public String extra;
}
