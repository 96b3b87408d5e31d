package com.cyroza.im.constants;

/**
 * The action a log record (XLog) is about; its ordinal is what the record keeps.
 */
public enum ActionEnum {
    IMLOGIN,
    IMGETRESOURCE,
    TOKENERROR
}
