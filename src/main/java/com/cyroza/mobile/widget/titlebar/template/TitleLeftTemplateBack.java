/*
 * Builds a back button for the title bar: a left-styled LinearLayout holding the back-arrow icon.
 * A click calls the listener from the constructor. Without a listener, it finishes the context
 * when that is an Activity, and otherwise does nothing.
 */
package com.cyroza.mobile.widget.titlebar.template;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class TitleLeftTemplateBack extends LinearLayout {
    public View mTitleView;
    private OnClickListener mOnClickListener;
    private Context mContext;

    public TitleLeftTemplateBack(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TitleLeftTemplateBack(Context context, View.OnClickListener listener) {
        super(context);
        mOnClickListener = listener;
        mContext = context;
        initView();
    }

    public void initView() {
        TitleBarTemplateUtil.applyLeftButtonStyle(getContext(), this);
        mTitleView = TitleBarTemplateUtil.createBackIcon(getContext());
        addView(mTitleView);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnClickListener) {
                    mOnClickListener.onClick(v);
                } else if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }
}
