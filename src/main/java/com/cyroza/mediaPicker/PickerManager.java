package com.cyroza.mediaPicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mediaPicker.ui.PhotoPickerActivity;
import com.cyroza.mediaPicker.utils.OnPhotoPickListenerHelper;
import com.cyroza.mediaPicker.utils.PickerHelper;

/**
 * Starts a picker session: the listener is kept until the picker reports, and the settings go to
 * PhotoPickerActivity as the "picker_builder" extra.
 */
public class PickerManager {

    private static final PickerManager INSTANCE = new PickerManager();

    private PickerManager() {
    }

    public static PickerManager getInstance() {
        return INSTANCE;
    }

    public void pick(Context context, PickerBuilder builder, OnPhotoPickListener listener) {
        OnPhotoPickListenerHelper.getInstance().setPhotoPickListener(listener);
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra(PickerHelper.PICKER_BUILDER, builder);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openPicker(Context context, PickerBuilder builder, OnPhotoPickListener listener) {
        pick(context, builder, listener);
    }

    public void startPicker(Context context, PickerBuilder builder, OnPhotoPickListener listener) {
        pick(context, builder, listener);
    }
}
