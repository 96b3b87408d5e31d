/*
 * Holds a single int value that callers write through setValue.
 */
package com.cyroza.im.common.net;

public class NetEntity {

    private int value;

    public void setValue(int value) {
        this.value = value;
    }

}
