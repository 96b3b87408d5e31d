package com.cyroza.im.constants;

/**
 * State of the connection to the IM server; its ordinal is what the service reports.
 */
public enum ConnectState {
    CONNECT_NOT,
    CONNECT_INING,
    CONNECT_SUCCESS,
    CONNECT_FAILED,
    CONNECT_FETCH
}
