package com.cyroza.im.model.listener;

import com.cyroza.im.model.entity.XMessage;

/**
 * Progress of a file message's upload or download: state (a ProgressState ordinal) and percent done.
 */
public interface IFileProgressCallBack {
    void progress(int state, int progress, XMessage message);
}
