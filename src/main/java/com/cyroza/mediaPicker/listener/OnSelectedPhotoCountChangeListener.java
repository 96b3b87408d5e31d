package com.cyroza.mediaPicker.listener;

public interface OnSelectedPhotoCountChangeListener {
    void selectedCount(int sizeCount, int position);
}
