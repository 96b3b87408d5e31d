package com.mx.im.history.view.widget.keyboardutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.cyroza.ecmall.core.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sj.keyboard.interfaces.EmoticonFilter;

/**
 * The app's own emoticons: texts such as "[微笑]" shown as pictures, in chat input (as a filter of the input) and
 * in message texts ({@link #getEmotionSpannable}).
 */
public class GomeSystemEmotionFilter extends EmoticonFilter {

    private static final Pattern EMOTICON = Pattern.compile("\\[[^\\[\\]]{1,6}\\]");
    private static final Map<String, Integer> MAP = new LinkedHashMap<>();

    static {
        MAP.put("[微笑]", R.drawable.gome_emotion_01);
        MAP.put("[大笑]", R.drawable.gome_emotion_02);
        MAP.put("[害羞]", R.drawable.gome_emotion_03);
        MAP.put("[哭]", R.drawable.gome_emotion_04);
        MAP.put("[生气]", R.drawable.gome_emotion_05);
        MAP.put("[惊讶]", R.drawable.gome_emotion_06);
        MAP.put("[可爱]", R.drawable.gome_emotion_07);
        MAP.put("[得意]", R.drawable.gome_emotion_08);
        MAP.put("[再见]", R.drawable.gome_emotion_09);
        MAP.put("[赞]", R.drawable.gome_emotion_10);
        MAP.put("[握手]", R.drawable.gome_emotion_11);
        MAP.put("[OK]", R.drawable.gome_emotion_12);
        MAP.put("[爱心]", R.drawable.gome_emotion_13);
        MAP.put("[玫瑰]", R.drawable.gome_emotion_14);
        MAP.put("[鼓掌]", R.drawable.gome_emotion_15);
        MAP.put("[疑问]", R.drawable.gome_emotion_16);
    }

    /** Emoticon text to drawable, in keyboard order. */
    public static Map<String, Integer> getGomeEmoticonMap() {
        return Collections.unmodifiableMap(MAP);
    }

    /** The text with each known emoticon text shown as its picture, sizeDp square. */
    public static Spannable getEmotionSpannable(Context context, CharSequence text, int sizeDp) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int size = (int) (sizeDp * context.getResources().getDisplayMetrics().density + 0.5f);
        addSpans(context, spannable, 0, spannable.length(), size);
        return spannable;
    }

    private static void addSpans(Context context, Spannable spannable, int start, int end, int size) {
        Matcher matcher = EMOTICON.matcher(spannable.subSequence(start, end));
        while (matcher.find()) {
            Integer res = MAP.get(matcher.group());
            if (res == null) {
                continue;
            }
            int s = start + matcher.start();
            int e = start + matcher.end();
            if (spannable.getSpans(s, e, ImageSpan.class).length > 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, res);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (lengthAfter <= 0 || !(editText.getText() instanceof Spannable)) {
            return;
        }
        Spannable spannable = editText.getText();
        int from = Math.max(0, start - 6);
        int to = Math.min(spannable.length(), start + lengthAfter + 6);
        addSpans(editText.getContext(), spannable, from, to, (int) editText.getTextSize());
    }
}
