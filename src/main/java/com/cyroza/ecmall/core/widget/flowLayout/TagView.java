package com.cyroza.ecmall.core.widget.flowLayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/** One tag of a {@link TagFlowLayout}: holds the tag's view and its checked state (shown as the selected state). */
public class TagView extends FrameLayout implements Checkable {

    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        if (getChildCount() > 0) {
            getChildAt(0).setSelected(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
