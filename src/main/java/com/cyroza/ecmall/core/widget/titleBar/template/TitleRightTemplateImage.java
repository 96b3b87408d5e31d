/*
 * A right title-bar element that shows a local drawable in an ImageView. It styles the container
 * with the shared selector, minimum size and padding, then adds the image and forwards clicks on
 * the container to an optional listener.
 */
package com.cyroza.ecmall.core.widget.titleBar.template;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TitleRightTemplateImage extends LinearLayout {
    private int mRes;
    /**
     * Both constructors overwrite this initial value before initView reads it.
     */
    private int mGravity=Gravity.CENTER;
    private TitleRightTemplateImage.OnClickListener mListener;
    public ImageView mTitleView;

    public TitleRightTemplateImage(Context activity, int res, int gravity, TitleRightTemplateImage.OnClickListener listener) {
        super(activity);
        this.mListener = listener;
        this.mRes = res;
        this.mGravity=gravity;
        initView();
    }

    public TitleRightTemplateImage(Context activity, int res, TitleRightTemplateImage.OnClickListener listener) {
        super(activity);
        this.mListener = listener;
        this.mRes = res;
        this.mGravity=Gravity.CENTER;
        initView();
    }

    /**
     * The resource id in mRes goes straight to setImageResource. The ImageView is added with
     * LinearLayout's default wrap_content params, so it sizes to the drawable. The gravity given
     * to setupTitleButton places it inside the container's minimum width and height.
     */
    public void initView() {
        this.setBackgroundColor(Color.TRANSPARENT);
        TitleBarTemplateUtil.setupTitleButton(this.getContext(), this, mGravity);
        mTitleView = TitleBarTemplateUtil.createImageView(this.getContext());
        mTitleView.setImageResource(this.mRes);
        addView(mTitleView);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }

        });
    }

    public interface OnClickListener {
        void onClick(View v);
    }
}
