package com.cyroza.pop.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行缩略图（最多9张，每行3张）；点击缩略图回调Callback，带上全部缩略图视图和大图地址
 */
public class MessagePicturesLayout extends LinearLayout {

    public interface Callback {
        void onThumbPictureClick(ImageView imageView, List<ImageView> imageList, List<String> pictureList);
    }

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    private final List<ImageView> thumbs = new ArrayList<>();
    private final List<String> pictures = new ArrayList<>();
    private Callback callback;

    public MessagePicturesLayout(Context context) {
        this(context, null);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * @param thumbUrls   缩略图地址
     * @param pictureUrls 对应的大图地址
     */
    public void set(List<String> thumbUrls, List<String> pictureUrls) {
        removeAllViews();
        thumbs.clear();
        pictures.clear();
        pictures.addAll(pictureUrls);
        int size = (int) (88 * getResources().getDisplayMetrics().density);
        int gap = (int) (6 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < Math.min(MAX_COUNT, thumbUrls.size()); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            final ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setBackgroundColor(0xFFEEEEEE);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(0, gap, gap, 0);
            row.addView(thumb, lp);
            thumb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onThumbPictureClick(thumb, thumbs, pictures);
                    }
                }
            });
            thumbs.add(thumb);
            Glide.with(getContext()).load(thumbUrls.get(i)).into(thumb);
        }
    }
}
