package com.cyroza.bus.poster.widgets.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text led by a label (its title on its background), drawn into the line as a picture.
 */
public class TagTextView extends AppCompatTextView {
    private float tagTextSize = 10;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The label's text size in dp. */
    public void setTagTextSize(float size) {
        tagTextSize = size;
    }

    /** The label (none when null) followed by the content. */
    public void setSingleTagAndContent(TextLabelBean label, String content) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (label != null) {
            Bitmap tag = drawLabel(label);
            text.append(label.labelTitle);
            text.setSpan(new CenterImageSpan(tag), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(" ");
        }
        text.append(content == null ? "" : content);
        setText(text);
    }

    private Bitmap drawLabel(TextLabelBean label) {
        TextView tag = new TextView(getContext());
        tag.setText(label.labelTitle);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tagTextSize);
        tag.setTextColor(Color.parseColor(label.txColor));
        if (label.labelBackgroudResource != 0) {
            tag.setBackgroundResource(label.labelBackgroudResource);
        }
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        tag.setPadding(padding, 0, padding, 0);
        tag.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = Math.max(1, tag.getMeasuredWidth());
        int height = Math.max(1, tag.getMeasuredHeight());
        tag.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        tag.draw(new Canvas(bitmap));
        return bitmap;
    }
}
