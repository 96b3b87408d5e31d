package com.cyroza.ecmall.frame.common.receiver;

/** The network changed: connected or not, and the connection's ConnectivityManager type (-1 when none). */
public class EventNetStatus {
    public boolean isConnected;
    public int netType;

    public EventNetStatus(boolean isConnected, int netType) {
        this.isConnected = isConnected;
        this.netType = netType;
    }
}
