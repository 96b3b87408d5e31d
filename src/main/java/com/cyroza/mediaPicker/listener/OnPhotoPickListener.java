package com.cyroza.mediaPicker.listener;

import java.util.List;

/**
 * Results of one picker session, delivered to whoever started it.
 */
public interface OnPhotoPickListener {

    /**
     * @param isCancel   true when the picker was left without confirming (photos is empty or null)
     * @param photos     the picked file paths, in the order picked
     * @param isOriginal whether the "original picture" box was ticked
     */
    void onPhotoPick(boolean isCancel, List<String> photos, boolean isOriginal);

    void onPhotoCrop(String photo);

    void onPhotoCamer(String photo);

    void onPhotoVedio(String videoPath, long durationTime);
}
