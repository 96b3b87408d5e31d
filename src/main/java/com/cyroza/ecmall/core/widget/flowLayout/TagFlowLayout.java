package com.cyroza.ecmall.core.widget.flowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A flow of tags the user can check: each child is held in a {@link TagView}; a tap toggles it and tells the
 * {@link OnTagClickListener} with the tag's position.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof TagView) {
            super.addView(child, index, params);
            return;
        }
        final TagView tagView = new TagView(getContext());
        tagView.addView(child);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tagView.toggle();
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tagView, indexOfChild(tagView), TagFlowLayout.this);
                }
            }
        });
        super.addView(tagView, index, params);
    }
}
