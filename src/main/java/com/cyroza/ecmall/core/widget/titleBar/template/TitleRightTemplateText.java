/*
 * A right title-bar element that shows short text. It applies the shared title-button container
 * styling with the chosen gravity, adds a single-line TextView from TitleBarTemplateUtil and
 * forwards clicks on the container to an optional listener.
 */
package com.cyroza.ecmall.core.widget.titleBar.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleRightTemplateText extends LinearLayout {
    private String mText;
    /**
     * Both constructors overwrite this initial value before initView reads it.
     */
    private int mGravite=Gravity.CENTER;
    public OnClickListener mlistener;
    public TextView mTitleView;

    public TitleRightTemplateText(Context activity, String text, OnClickListener listener) {
        super(activity);
        this.mText = text;
        this.mlistener = listener;
        this.mGravite=Gravity.CENTER;
        initView();
    }

    public TitleRightTemplateText(Context activity, String text, int gravity, OnClickListener listener) {
        super(activity);
        this.mText = text;
        this.mlistener = listener;
        this.mGravite=gravity;
        initView();
    }


    /**
     * Text is set only when non-empty, so null or "" leaves the view blank. The listener is read
     * at click time, so a later assignment to the public mlistener still takes effect.
     */
    public void initView() {
        TitleBarTemplateUtil.setupTitleButton(this.getContext(), this, mGravite);
        mTitleView = TitleBarTemplateUtil.createRightTitleText(this.getContext());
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
