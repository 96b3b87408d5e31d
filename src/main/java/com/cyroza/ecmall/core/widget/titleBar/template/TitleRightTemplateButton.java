/*
 * A right title-bar element whose child is a Button with the given drawable resource as its
 * background. The container gets the shared selector and minimum size with zero horizontal
 * padding. Clicks on the container go to the optional listener.
 */
package com.cyroza.ecmall.core.widget.titleBar.template;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class TitleRightTemplateButton extends LinearLayout {
    private int mRes;
    /**
     * Both constructors overwrite this initial value before initView reads it.
     */
    private int mGravity=Gravity.CENTER;
    private TitleRightTemplateButton.OnClickListener mListener;
    public Button mTitleView;

    public TitleRightTemplateButton(Context activity, int res, int gravity, TitleRightTemplateButton.OnClickListener listener) {
        super(activity);
        this.mListener = listener;
        this.mRes = res;
        this.mGravity=gravity;
        initView();
    }

    public TitleRightTemplateButton(Context activity, int res, TitleRightTemplateButton.OnClickListener listener) {
        super(activity);
        this.mListener = listener;
        this.mRes = res;
        this.mGravity=Gravity.CENTER;
        initView();
    }

    /**
     * mRes and mGravity must be assigned before this runs, which is why each constructor sets them
     * before calling initView. The button is added as wrap_content, so it sizes to its own
     * content, and the container's minimum width and height still apply around it.
     */
    public void initView() {
        TitleBarTemplateUtil.setupTitleButtonWithPadding(this.getContext(), this, mGravity, 0);
        mTitleView = TitleBarTemplateUtil.createButton(getContext());
        mTitleView.setBackgroundResource(mRes);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mTitleView, params);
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
