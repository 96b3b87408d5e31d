package com.cyroza.im.chat.widget;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyroza.mim.R;

/**
 * The "re-edit" link after a revoked message of one's own: link coloured, no underline; a tap
 * hands on to the listener (which puts the revoked text back into the input).
 */
public class ReeditTextViewSpan extends NoLineClickableSpan {
    private final int mColor;
    private final ClickListener mClickListener;

    public ReeditTextViewSpan(Context context, ClickListener clickListener) {
        mColor = ContextCompat.getColor(context, R.color.im_link_text);
        mClickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {
        if (mClickListener != null) {
            mClickListener.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(mColor);
    }

    public interface ClickListener {
        void onClick();
    }
}
