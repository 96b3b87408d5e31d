/*
 * Builds a title-bar button: a LinearLayout styled by TitleBarTemplateUtil.applyButtonStyle with
 * zero padding, wrapping a Button whose background is the given drawable. Clicks on the container
 * are passed to the listener from the constructor and do nothing when that listener is null.
 */
package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class TitleBarTemplateButton extends LinearLayout {
    private OnClickListener mListener = null;
    private int mRes;
    private int mGravity = Gravity.CENTER;
    public Button mTitleView;

    /**
     * Uses centered gravity; the four-argument constructor lets the caller choose it.
     */
    public TitleBarTemplateButton(Context context, int drawableId, OnClickListener listener) {
        super(context);
        mListener = listener;
        mRes = drawableId;
        mGravity = Gravity.CENTER;
        initView();
    }

    public TitleBarTemplateButton(Context context, int drawableId, int gravity, OnClickListener listener) {
        super(context);
        mListener = listener;
        mRes = drawableId;
        mGravity = gravity;
        initView();
    }

    public void initView() {
        // Styling runs before the child is added, so the minimum size and gravity apply to the
        // wrapped Button.
        TitleBarTemplateUtil.applyButtonStyle(getContext(), this, mGravity, 0);
        mTitleView = TitleBarTemplateUtil.createButton(getContext());
        mTitleView.setBackgroundResource(mRes);
        LayoutParams paras = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mTitleView, paras);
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
