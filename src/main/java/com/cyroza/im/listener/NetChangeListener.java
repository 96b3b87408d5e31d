package com.cyroza.im.listener;

/**
 * Told when the connection to the IM server changes; status is a NetUpdateHelper.NetStatus ordinal.
 */
public interface NetChangeListener {
    void onNetChanged(int status);
}
