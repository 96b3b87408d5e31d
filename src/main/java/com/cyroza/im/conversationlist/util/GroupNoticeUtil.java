/*
 * Defines the base for notice link spans: each one draws in one fixed colour with no underline and
 * supplies its own click action. The base is an inner class, so subclasses need a GroupNoticeUtil
 * instance.
 */
package com.cyroza.im.conversationlist.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class GroupNoticeUtil {

    private static GroupNoticeUtil instance = new GroupNoticeUtil();

    abstract class GroupNotifyClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setColor(Color.parseColor("#308ef6"));
            textPaint.setUnderlineText(false);
        }

        @Override
        public abstract void onClick(View view);
    }

}
