package com.cyroza.mobile.widget.textview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text of a {@link LabelTextView}: its first line starts after the head space that the labels take, and it
 * ends with an ellipsis after the given number of lines.
 */
public class MultiLineTextView extends AppCompatTextView {

    private int headSpace;

    public MultiLineTextView(Context context) {
        super(context);
    }

    public MultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLine(int line) {
        setMaxLines(line);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** The width in pixels left free at the start of the first line; applies to the next setText. */
    public void setHeadSpace(float space) {
        headSpace = (int) Math.ceil(space);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (headSpace > 0 && text != null) {
            SpannableString spanned = new SpannableString(text);
            spanned.setSpan(new LeadingMarginSpan.Standard(headSpace, 0), 0, spanned.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            text = spanned;
        }
        super.setText(text, type);
    }
}
