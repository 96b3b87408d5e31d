package com.cyroza.im.chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.mim.R;

/**
 * The map snapshot of a location message; shows a plain map placeholder until (or unless) the
 * snapshot loads.
 */
public class ChatLocationImageView extends AppCompatImageView {

    public ChatLocationImageView(Context context) {
        this(context, null);
    }

    public ChatLocationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void displayImage(String url) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.im_location_map_default);
            return;
        }
        GImageLoader.displayImage(getContext(), this, url);
    }
}
