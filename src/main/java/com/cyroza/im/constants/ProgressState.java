package com.cyroza.im.constants;

/**
 * Transfer state of a message attachment (upload or download); its ordinal is the status kept on
 * the attachment.
 */
public enum ProgressState {
    INIT,
    LOADING,
    SUCCESS,
    PAUSE,
    FAILED
}
