/*
 * Builds a right-side text button for the title bar. The three-argument constructor takes the size
 * from a dimension resource and the color from a color resource, centers the text, and passes
 * everything to the six-argument constructor. initView styles the container, creates a single-line
 * TextView, then replaces its default size and color with the stored ones. Clicks on the container
 * go to the public listener field, which can be reassigned after construction and is ignored when
 * null.
 */
package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyroza.mobile.widget.titlebar.R;

public class TitleBarTemplateText extends LinearLayout {
    public View.OnClickListener mlistener;
    public TextView mTitleView;
    private String mText;
    private int mGravite = Gravity.CENTER;
    private float mFontSize;
    private int mFontColor;

    public TitleBarTemplateText(Context context, String text, View.OnClickListener listener) {
        // The dimension is truncated to whole pixels before it is used as a float size.
        this(context, text, (int) context.getResources().getDimension(R.dimen.title_bar_defaul_rightlabelsize),
                ContextCompat.getColor(context, R.color.title_bar_default_color), Gravity.CENTER, listener);
    }

    public TitleBarTemplateText(Context context, String text, float fontSize, int fontColor, View.OnClickListener listener) {
        this(context, text, fontSize, fontColor, Gravity.CENTER, listener);
    }

    public TitleBarTemplateText(Context context, String text, float fontSize, int fontColor, int gravite, View.OnClickListener listener) {
        super(context);
        mText = text;
        mFontSize = fontSize;
        mFontColor = fontColor;
        mlistener = listener;
        mGravite = gravite;
        initView();
    }

    public void initView() {
        TitleBarTemplateUtil.applyRightButtonStyle(getContext(), this, mGravite);
        mTitleView = TitleBarTemplateUtil.createRightTitleText(getContext());
        // Empty or null text leaves the TextView without text.
        if (!TextUtils.isEmpty(mText)) {
            mTitleView.setText(mText);
        }
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
        mTitleView.setTextColor(mFontColor);
        addView(mTitleView);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mlistener)
                    mlistener.onClick(v);
            }
        });
    }
}
