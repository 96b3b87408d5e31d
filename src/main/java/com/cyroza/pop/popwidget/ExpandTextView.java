package com.cyroza.pop.popwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文本：收起时最多显示两行（末尾省略），点击在展开与收起之间切换并通知监听者
 */
public class ExpandTextView extends AppCompatTextView implements View.OnClickListener {

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    private static final int COLLAPSED_LINES = 2;

    private boolean expanded;
    private OnExpandStateChangeListener listener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        applyState();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置文本及其展开状态
     */
    public void setText(CharSequence text, boolean expanded) {
        this.expanded = expanded;
        setText(text);
        applyState();
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        applyState();
        if (listener != null) {
            listener.onExpandStateChanged(this, expanded);
        }
    }

    private void applyState() {
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }
}
