/*
 * Sets a TextView's text with price styling. The first half-width yen sign and the first
 * full-width yen sign found are made bold at textSize dip. When the text also contains a dot,
 * everything after the first dot is set to textSize dip as well. Text with no yen sign is set
 * plainly, and empty or null text is ignored, so the view keeps whatever it showed before.
 */
package cn.cyroza.staff.buss.guide.buss.ui.dialog.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class PriceSetUtils {

    public static void setPriceText(TextView textView, String text, int textSize) {
        if( TextUtils.isEmpty(text) ) return;
        if(!(text instanceof String)){
            return;
        }
        // Example with textSize 16: in "¥12.50" the sign is made bold at 16 dip and "50" is set at
        // 16 dip, while "12." keeps the view's own size. A dot without any yen sign falls through
        // to plain text.
        if(text.contains(".") && (text.contains("¥") || text.contains("￥"))){
            int pointIndex = text.indexOf(".");
            Spannable span = new SpannableString(text);
            if(text.indexOf("¥") > -1) {
                // The span covers the sign itself, wherever it appears in the text.
                int signIndex = text.indexOf("¥");
                span.setSpan( new AbsoluteSizeSpan(textSize, true), signIndex, signIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan( new StyleSpan(Typeface.BOLD), signIndex, signIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if(text.indexOf("￥") > -1) {
                int signIndex = text.indexOf("￥");
                span.setSpan( new AbsoluteSizeSpan(textSize, true), signIndex, signIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan( new StyleSpan(Typeface.BOLD), signIndex, signIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if(pointIndex > -1) {
                span.setSpan( new AbsoluteSizeSpan(textSize, true), pointIndex+1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            textView.setText(span);
        } else if(text.contains("¥") || text.contains("￥")) {
            Spannable span = new SpannableString(text);
            if(text.indexOf("¥") > -1) {
                int signIndex = text.indexOf("¥");
                span.setSpan( new AbsoluteSizeSpan(textSize, true), signIndex, signIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan( new StyleSpan(Typeface.BOLD), signIndex, signIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if(text.indexOf("￥") > -1) {
                int signIndex = text.indexOf("￥");
                span.setSpan( new AbsoluteSizeSpan(textSize, true), signIndex, signIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan( new StyleSpan(Typeface.BOLD), signIndex, signIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(span);
        } else {
            textView.setText(text);
        }
    }

}
