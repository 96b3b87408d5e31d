package com.cyroza.im.model.listener;

/**
 * Progress of a transfer: state (a ProgressState ordinal), percent done, and the file path or message.
 */
public interface IProgressCallBack {
    void progress(int state, int progress, String msg);
}
