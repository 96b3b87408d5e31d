/*
 * A centred title for the title bar. It builds a width-limited, ellipsized TextView, sets its text
 * and forwards clicks on the whole container to an optional listener.
 */
package com.cyroza.ecmall.core.widget.titleBar.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleMiddleTemplate extends LinearLayout {
    private String mText;
    /**
     * Public, and read only at click time, so assigning it after construction still takes effect.
     */
    public OnClickListener mlistener;
    public TextView mTitleView;

    public TitleMiddleTemplate(Context activity, String text) {
        super(activity);
        this.mText = text;
        initView();
    }

    public TitleMiddleTemplate(Context activity, String text, OnClickListener listener) {
        super(activity);
        this.mText = text;
        this.mlistener = listener;
        initView();
    }

    /**
     * No container setup from TitleBarTemplateUtil is applied here, so this layout keeps
     * LinearLayout defaults with no selector background or minimum size. A null or empty text
     * leaves the TextView blank.
     */
    public void initView() {
        mTitleView = TitleBarTemplateUtil.createMiddleTitleText(this.getContext());
        if (!TextUtils.isEmpty(mText)) {
            mTitleView.setText(mText);
        }
        addView(mTitleView);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    mlistener.onClick(v);
                }
            }

        });
    }

    public interface OnClickListener {
        void onClick(View v);
    }
}
