/*
 * Builds a search box for the title bar by inflating a layout with a background, an EditText and a
 * delete icon, added vertically centered with optional side margins. A text watcher shows the
 * delete icon only while the field has text, and tapping the icon clears the field.
 * setCanInput(false, listener) turns the whole box into a button: the field is disabled,
 * descendants cannot take focus, and onInterceptTouchEvent sends every touch to this container's
 * click listener.
 */
package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyroza.mobile.widget.titlebar.R;

public class TitleBarTemplateSearch extends LinearLayout {
    private RelativeLayout mRlTitleBg;
    private EditText mEditText;
    private ImageView mIvDelete;
    private Context mContext;
    /**
     * Both margins stay 0 when the one-argument constructor is used.
     */
    private int mLeftMargin;
    private int mRightMargin;
    //是否拦截点击事件触发控件的点击事件，如果拦截，点击控件时会直接触发控件的点击事件
    private boolean mIsInterceptLinster = false;

    public TitleBarTemplateSearch(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TitleBarTemplateSearch(Context context, int leftMarggin, int rightMargin) {
        super(context);
        mContext = context;
        mLeftMargin = leftMarggin;
        mRightMargin = rightMargin;
        initView();
    }

    /**
     * Passing true restores editing and focus for the field and stops intercepting touches.
     */
    public void setCanInput(boolean ifInput, final OnClickListener onClickListener) {
        mIsInterceptLinster = !ifInput;
        getEditText().setEnabled(ifInput);
        getEditText().setClickable(ifInput);
        setFocusable(!ifInput);
        setDescendantFocusability(ifInput ? FOCUS_BEFORE_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
        setClickable(!ifInput);
        if (!ifInput && onClickListener != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
        }
    }

    public void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflated without a root, so the layout's root params are dropped and the params built
        // below are used at addView instead.
        View view = layoutInflater.inflate(R.layout.title_bar_templatesearch, null);
        mRlTitleBg = (RelativeLayout) view.findViewById(R.id.rl_titleBg);
        mEditText = (EditText) view.findViewById(R.id.et_search);
        mIvDelete = (ImageView) view.findViewById(R.id.iv_delete);
        mRlTitleBg.setBackgroundResource(R.drawable.title_searchar_shape);
        // generateDefaultLayoutParams() is overridden, so this is always a fresh WRAP_CONTENT
        // object. The margins apply to the inflated child.
        LayoutParams layoutParams = generateDefaultLayoutParams();
        // A negative margin leaves the default 0 in place.
        if (mLeftMargin >= 0) {
            layoutParams.leftMargin = mLeftMargin;
        }
        if (mRightMargin >= 0) {
            layoutParams.rightMargin = mRightMargin;
        }
        setGravity(Gravity.CENTER_VERTICAL);
        addView(view, layoutParams);
        addTextContentLinster();
        addViewLinster();
    }

    /**
     * Every call returns a new WRAP_CONTENT object; the parent's params stay this view's own.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setBackgroudRes(int res) {
        mRlTitleBg.setBackgroundResource(res);
    }

    private void addViewLinster() {
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the icon again.
                mEditText.setText("");
            }
        });
    }

    private void addTextContentLinster() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mEditText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    // INVISIBLE keeps the icon's space, so the surrounding layout does not shift
                    // as text is typed or cleared.
                    mIvDelete.setVisibility(INVISIBLE);
                } else {
                    mIvDelete.setVisibility(VISIBLE);
                }
            }

        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While true, the children, including the delete icon, receive no touch events.
        return mIsInterceptLinster;
    }
}
