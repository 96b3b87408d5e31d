/*
 * A left title-bar element that shows the back arrow in a centred container. A click goes to the
 * supplied listener. When no listener was given, the click finishes the context, so the
 * one-argument constructor needs an Activity.
 */
package com.cyroza.ecmall.core.widget.titleBar.template;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class TitleLeftTemplateBack extends LinearLayout {
    private OnClickListener mOnClickListener;
    private Context mContext;
    public View mTitleView;

    public TitleLeftTemplateBack(Context activity) {
        super(activity);
        // mContext must be stored before initView, because the click handler reads it.
        this.mContext = activity;
        initView();
    }

    public TitleLeftTemplateBack(Context activity, OnClickListener listener) {
        super(activity);
        this.mOnClickListener = listener;
        this.mContext = activity;
        initView();
    }

    public void initView() {
        TitleBarTemplateUtil.setupCenteredTitleLayout(getContext(), this);
        mTitleView = TitleBarTemplateUtil.createBackIcon(getContext());
        addView(mTitleView);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                } else {
                    // Without a listener the context is cast to Activity. Any other Context type
                    // makes this cast throw ClassCastException on click.
                    Activity act = (Activity) mContext;
                    act.finish();
                }
            }
        });
    }

    public interface OnClickListener {
        void onClick(View v);
    }
}
