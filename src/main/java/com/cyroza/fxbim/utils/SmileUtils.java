package com.cyroza.fxbim.utils;

import android.content.Context;
import android.text.Spannable;

import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;

/** Emoticon texts ("[微笑]") in message texts shown as pictures; the faces are {@link GomeSystemEmotionFilter}'s. */
public class SmileUtils {

    private static final int SIZE_DP = 20;
    private static final int SMALL_SIZE_DP = 16;

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return getSmiledText(context, text, false);
    }

    /** The text with each known emoticon text as an image span; small ones for card titles. */
    public static Spannable getSmiledText(Context context, CharSequence text, boolean small) {
        return GomeSystemEmotionFilter.getEmotionSpannable(context, text, small ? SMALL_SIZE_DP : SIZE_DP);
    }

    public static boolean containsKey(String key) {
        return GomeSystemEmotionFilter.getGomeEmoticonMap().containsKey(key);
    }

    public static int getFaceSize() {
        return GomeSystemEmotionFilter.getGomeEmoticonMap().size();
    }
}
