/*
 * Shows one or more small label TextViews ahead of a multi-line body text. The constructor reads
 * styled attributes and replaces each unset one with a default, then init inflates the layout and
 * applies the line count, color and size to the body. setLabelContentText and
 * setMultiLabelContentText clear and rebuild the label row and add up the labels' widths, padding
 * and margins into the value passed to setHeadSpace. They then set the body text and size the
 * label row to one body line through amendLabelPlace. getTextView and the width sums read the
 * size, padding and margin fields, so those must be set before labels are built.
 */
package com.cyroza.mobile.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.widget.utils.ConvertUtil;

import java.util.List;

/**
 * 文字前显示label控件：包括label和文字两部分，Label显示在前缀。
 */
public class LabelTextView extends LinearLayout {
    /**
     * These values match the integers read from ltLabelGravity and are mapped to Gravity constants
     * in setLabelGravity.
     */
    private static final int LABEL_CENTER = 0;// label 居中
    private static final int LABEL_TOP = 1;//label 靠上 与第一行文字顶部对齐
    private static final int LABEL_BOTTOM = 2;// label 靠下 与第一行文字底部对齐
    private static final int DEFALUT_LINE_COUNT = 2;//文字默认行数，默认两行
    /**
     * Holds the label views and is cleared on every set call; its layout params are cast to
     * RelativeLayout.LayoutParams, so the inflated layout must place it directly inside a
     * RelativeLayout.
     */
    private LinearLayout mAddBkendLabelView;
    private MultiLineTextView mContentTv;
    private int mContentTextColor;//文本颜色
    private float mLabelTextSize;//label 文本尺寸
    private float mContentTextSize;//文本文字尺寸
    private int mContentTextLine;//文本行数
    private int mLabelMarginTop;//Label距离顶部的距离
    private int mLabelMarginRight;//最后一个Label距离正文的距离
    private int mLabelMiddleMarginRight;//Label之间的距离
    /**
     * Fixed at 3dp rather than read from attributes; it is each label's left and right padding, so
     * width sums count it twice per label.
     */
    private int mPadding;//文案自身左右留白
    private int mLabelGravity = LABEL_CENTER;//label 位于 文本垂直居中位置
    Context context;

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // -1 marks an attribute as unset for every read below, and each unset value is then
        // replaced with a default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelTextView);
        mContentTextColor = typedArray.getColor(R.styleable.LabelTextView_ltTextColor, -1);
        //未赋值默认两行
        mContentTextLine = typedArray.getInt(R.styleable.LabelTextView_ltLine, -1);
        mContentTextSize = typedArray.getDimension(R.styleable.LabelTextView_ltTextSize, -1);
        mLabelTextSize = typedArray.getDimension(R.styleable.LabelTextView_ltLabelTextSize, -1);
        mLabelMarginTop = (int) typedArray.getDimension(R.styleable.LabelTextView_ltLabelMarginTop, -1);
        mLabelMarginRight = (int) typedArray.getDimension(R.styleable.LabelTextView_ltLabelMaginRight, -1);
        mLabelMiddleMarginRight = (int) typedArray.getDimension(R.styleable.LabelTextView_ltLabelMiddleMarginRight, -1);
        mLabelGravity = typedArray.getInt(R.styleable.LabelTextView_ltLabelGravity, LABEL_CENTER);
        // For example, a layout with no ltLine attribute gets 2 body lines.
        if (mContentTextLine == -1) {
            this.mContentTextLine = DEFALUT_LINE_COUNT;
        }
        if (mLabelTextSize == -1) {
            mLabelTextSize = ConvertUtil.dip2px(context, 10);
        }
        if (mContentTextSize == -1) {
            mContentTextSize = ConvertUtil.dip2px(context, 14);
        }
        if (mLabelMarginTop == -1) {
            mLabelMarginTop = ConvertUtil.dip2px(context, 0);
        }
        if (mLabelMarginRight == -1) {
            mLabelMarginRight = ConvertUtil.dip2px(context, 2);
        }
        if (mLabelMiddleMarginRight == -1) {
            mLabelMiddleMarginRight = ConvertUtil.dip2px(context, 2);
        }
        mPadding = ConvertUtil.dip2px(context, 3);
        // Recycled only after every attribute has been read, because reading from a recycled
        // TypedArray is not allowed.
        typedArray.recycle();
        init();

    }

    private void init() {
        // Attaches the inflated layout to this view, so the two lookups below must find their ids
        // in that layout.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_custom_label_txt_view, this, true);
        mAddBkendLabelView = (LinearLayout) view.findViewById(R.id.add_bkend_label_view);
        mContentTv = (MultiLineTextView) view.findViewById(R.id.content_txt_view);
        if (mContentTextLine != -1) {
            mContentTv.setMaxLines(mContentTextLine);
            mContentTv.setLine(mContentTextLine);
        }
        if (mContentTextColor != -1) {
            mContentTv.setTextColor(mContentTextColor);
        }
        // Sizes here are already pixels from getDimension or dip2px, so the PX unit keeps them
        // from being scaled again.
        if (mContentTextSize > 0) {
            mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize);
        }
    }

    /**
     * The int is handed to the single-argument setTextSize, which treats it as sp, unlike the
     * pixel sizes used in init.
     */
    public void setmContentTextSize(int textsize) {
        mContentTv.setTextSize(textsize);

    }

    /**
     * Shows at most one label; a null bean leaves the row empty with a head space of 0. Example: a
     * label 40px wide with mLabelMarginRight 4 and mPadding 6 gives 40 + 4 + 12 = 56.
     */
    public void setLabelContentText(TextLabelBean mlableBean, String content) {
        mAddBkendLabelView.removeAllViews();
        if (mlableBean != null) {
            TextView txt = getTextView(mlableBean);
            mAddBkendLabelView.addView(txt);
            mContentTv.setHeadSpace(getTextWidth(txt, mlableBean.labelTitle) + mLabelMarginRight + (mPadding * 2));
        } else {
            mContentTv.setHeadSpace(0);
        }
        mContentTv.setText(content);
        amendLabelPlace();
    }

    /**
     * Each non-null bean adds its text width, the middle margin and twice the padding; after the
     * loop the last middle margin is swapped for mLabelMarginRight. Example: widths 30 and 20,
     * padding 6, middle 4, right 8 gives (46 + 36) - 4 + 8 = 86. Null entries are skipped.
     */
    public void setMultiLabelContentText(List<TextLabelBean> mlableBeans, String content) {
        mAddBkendLabelView.removeAllViews();
        int mlabelwidth = 0;
        if (mlableBeans != null && mlableBeans.size() != 0) {
            for (int i = 0; i < mlableBeans.size(); i++) {
                TextLabelBean textLabelBean = mlableBeans.get(i);
                if (textLabelBean != null) {
                    TextView txt = getTextView(textLabelBean);
                    mAddBkendLabelView.addView(txt);
                    mlabelwidth += getTextWidth(txt, textLabelBean.labelTitle) + mLabelMiddleMarginRight + (mPadding * 2);
                }
            }
            mlabelwidth -= mLabelMiddleMarginRight;
            mlabelwidth += mLabelMarginRight;
            mContentTv.setHeadSpace(mlabelwidth);
        } else {
            mContentTv.setHeadSpace(0);
        }
        mContentTv.setText(content);
        amendLabelPlace();
    }

    /**
     * 获取Label控件
     */
    public TextView getTextView(TextLabelBean mlableBean) {
        TextView txt = new TextView(context);
        LayoutParams psv = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        psv.setMargins(0, 0, mLabelMiddleMarginRight, 0);
        txt.setLayoutParams(psv);
        txt.setPadding(mPadding, 2, mPadding, 2);
        txt.setText(mlableBean.labelTitle);
        String txtcolor = "#333333";
        if (!TextUtils.isEmpty(mlableBean.txColor)) {
            txtcolor = mlableBean.txColor;
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        txt.setTextColor(Color.parseColor(txtcolor));
        if (mLabelTextSize > 0) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLabelTextSize);
        } else {
            // Falls back to the body size minus 10px only when the label size is not positive.
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize - 10);
        }
        // A non-empty color string wins, then a positive background resource id, and otherwise the
        // fixed purple color.
        if (!TextUtils.isEmpty(mlableBean.labelBackgroundColor)) {
            //如果有背景色，处理
            String backgroundColor = "#8c2d99";
            if (!TextUtils.isEmpty(mlableBean.labelBackgroundColor)) {
                backgroundColor = mlableBean.labelBackgroundColor;
            }
            txt.setBackgroundColor(Color.parseColor(backgroundColor));
        } else {
            //无背景色，设置文案默认样式
            if (mlableBean.labelBackgroudResource > 0) {
                txt.setBackgroundResource(mlableBean.labelBackgroudResource);
            } else {
                txt.setBackgroundColor(Color.parseColor("#8c2d99"));
            }
        }
        return txt;
    }

    /**
     * 依据正文字号的行高，修正Label位置
     */
    private void amendLabelPlace() {
        // The height comes from font metrics at the body text size, so it does not need the text
        // view to have been laid out.
        int lineBounds = getTextLineHeight(mContentTextSize);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAddBkendLabelView.getLayoutParams();
        params.height = lineBounds;//mAddBkendLabelView 与正文首行相同高度
        params.topMargin = mLabelMarginTop;
        //调整label位置
        setLabelGravity();
    }

    /**
     * 依据正文首行的实际高度，修正Label位置
     */
    private void amendLabelPlaceAfterLayout() {
        // getLineBounds returns the baseline y of the first line, so this height is only
        // meaningful once the body text view has been laid out.
        int lineBounds = mContentTv.getLineBounds(0, null);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAddBkendLabelView.getLayoutParams();
        params.height = lineBounds;//mAddBkendLabelView 与正文首行相同高度
        params.topMargin = mLabelMarginTop;
        //调整label位置
        setLabelGravity();
    }

    /**
     * 获取文字行高
     */
    private int getTextLineHeight(float mTextSize) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(mTextSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The height spans the font's top to bottom extent, rounded up. Example: a top of -15.2
        // and a bottom of 4.1 give 19.3, which becomes 20.
        return (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
    }

    /**
     * 赋值标签位置
     */
    private void setLabelGravity() {
        // LABEL_CENTER and any unrecognised value keep CENTER_VERTICAL.
        int mAddBkendspa = Gravity.CENTER_VERTICAL;
        switch (mLabelGravity) {
            case LABEL_TOP:
                mAddBkendspa = Gravity.TOP;
                break;
            case LABEL_BOTTOM:
                mAddBkendspa = Gravity.BOTTOM;
                break;
        }
        mAddBkendLabelView.setGravity(mAddBkendspa);
    }

    public void setTextLine(int line) {
        // setLines fixes the exact line count, while init only sets a maximum.
        mContentTv.setLines(line);
    }

    public void setTextColor(int color) {
        mContentTv.setTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        mContentTv.setTypeface(typeface);
    }

    public MultiLineTextView getTextView() {
        return mContentTv;
    }

    /**
     * 求字符串所占的宽度
     *
     * @param text 字符串
     * @param px   字体大小(单位：sp)
     * @return 字符串所占的宽度
     */
    public float getTextWidth(String text, float px) {
        // The size is multiplied by scaledDensity, so it is treated as sp. Example: 14 at a
        // scaledDensity of 3 becomes a 42px paint.
        TextPaint paint = new TextPaint();
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        float sp = metrics.scaledDensity * px;
        paint.setTextSize(sp);
        return paint.measureText(text);
    }

    /**
     * 用TextView的画笔测量文字宽度，无内容时返回最后一个Label距离正文的距离
     */
    public float getTextWidth(TextView txView, String content) {
        // A null view or empty content returns mLabelMarginRight rather than zero; otherwise the
        // width is measured with the view's own paint, so its size and typeface count.
        float textWidth = mLabelMarginRight;
        if (txView == null || TextUtils.isEmpty(content)) {
            return textWidth;
        }
        return txView.getPaint().measureText(content);
    }

}
