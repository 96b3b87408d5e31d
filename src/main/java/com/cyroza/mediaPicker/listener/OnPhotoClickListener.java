package com.cyroza.mediaPicker.listener;

import android.view.View;

public interface OnPhotoClickListener {
    void onClick(View v, int position, boolean showCamera, boolean isVedio, int directoryIndex);
}
