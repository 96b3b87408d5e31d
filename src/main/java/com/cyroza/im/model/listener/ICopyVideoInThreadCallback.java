package com.cyroza.im.model.listener;

/**
 * Outcome of copying a video and making its thumbnail: the new id, video path and thumbnail path.
 */
public interface ICopyVideoInThreadCallback {
    void copy_success(String id, String videoPath, String thumbPath);

    void copy_failed();
}
