package com.cyroza.mediaPicker.listener;

public interface OnSelectedStateChangeListener {
    void onSelectedStateChange(int position, boolean selected);
}
