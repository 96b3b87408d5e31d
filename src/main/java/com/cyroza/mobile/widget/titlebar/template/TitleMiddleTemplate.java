/*
 * Builds the centered title of the title bar: a LinearLayout whose only child is a single-line,
 * ellipsized TextView that fills it. The two-argument constructor keeps the default size and color
 * from createMiddleTitleText and has no listener, so clicks do nothing. The five-argument
 * constructor sets mHasFontStyle, so initView applies the given pixel size and color. Clicks on
 * the container go to the public listener field.
 */
package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleMiddleTemplate extends LinearLayout {
    public View.OnClickListener mlistener;
    public TextView mTitleView;
    private String mText;
    private float mFontSize;
    private int mFontColor;
    /**
     * Set only by the five-argument constructor; it decides whether initView applies mFontSize and
     * mFontColor.
     */
    private boolean mHasFontStyle;

    public TitleMiddleTemplate(Context context, String text) {
        super(context);
        mText = text;
        initView();
    }

    public TitleMiddleTemplate(Context context, String text, float fontSize, int fontColor, View.OnClickListener listener) {
        super(context);
        mText = text;
        mFontSize = fontSize;
        mFontColor = fontColor;
        mHasFontStyle = true;
        mlistener = listener;
        initView();
    }

    /**
     * The stored size and color, when given to the constructor, replace the defaults from
     * createMiddleTitleText.
     */
    public void initView() {
        mTitleView = TitleBarTemplateUtil.createMiddleTitleText(getContext());
        if (!TextUtils.isEmpty(mText)) {
            mTitleView.setText(mText);
        }
        if (mHasFontStyle) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
            mTitleView.setTextColor(mFontColor);
        }
        // MATCH_PARENT makes the title fill the container, so the text's own centered gravity
        // places it in the middle.
        LayoutParams paras = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mTitleView, paras);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mlistener) {
                    mlistener.onClick(v);
                }
            }
        });
    }
}
