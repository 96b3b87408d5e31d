/*
 * Builds a title-bar icon button: a LinearLayout with right-button styling that wraps an ImageView
 * showing the given drawable. Clicks on the container go to the listener from the constructor and
 * are ignored when it is null. The three-argument constructor centers the icon, and the
 * four-argument one takes the gravity from the caller.
 */
package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TitleBarTemplateImage extends LinearLayout {
    private OnClickListener mListener = null;
    private int mRes;
    private int mGravity = Gravity.CENTER;
    public ImageView mTitleView;

    public TitleBarTemplateImage(Context context, int drawableId, OnClickListener listener) {
        super(context);
        mListener = listener;
        mRes = drawableId;
        mGravity = Gravity.CENTER;
        initView();
    }

    public TitleBarTemplateImage(Context context, int drawableId, int gravity, OnClickListener listener) {
        super(context);
        mListener = listener;
        mRes = drawableId;
        mGravity = gravity;
        initView();
    }

    public void initView() {
        this.setBackgroundColor(Color.TRANSPARENT);
        TitleBarTemplateUtil.applyRightButtonStyle(getContext(), this, mGravity);
        mTitleView = TitleBarTemplateUtil.createImageView(getContext());
        mTitleView.setImageResource(mRes);
        addView(mTitleView);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClick(v);
                }
            }
        });
    }
}
