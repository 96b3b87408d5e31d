/*
 * Helpers that set view visibility from data: a view is made visible with its text when there is
 * something to show, and set to GONE otherwise.
 */
package com.cyroza.im.conversationlist.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    /**
     * Returns false only for a null view. Visibility is written only when it differs from the
     * wanted state.
     */
    public static boolean setShown(View view, boolean shown) {
        if (view == null) {
            return false;
        }

        if (shown) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
            return true;
        }

        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
        return true;
    }

    public static boolean bindText(TextView target, String text) {
        return bindText(target, text, null);
    }

    /**
     * fmt, when given, is a String.format pattern that receives text as its single argument; "%s
     * items" with 3 gives "3 items". Unlike setShown, target is used without a null check. Returns
     * true when text is shown.
     */
    public static boolean bindText(TextView target, String text, String fmt) {
        if (!TextUtils.isEmpty(text)) {
            target.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(fmt)) {
                target.setText(String.format(fmt, text));
            } else {
                target.setText(text);
            }

            return true;
        } else {
            target.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Shows a count such as an unread number; an empty text or "0" hides the view.
     */
    public static boolean setNumText(TextView target, String num) {
        // The result is not a shown flag: hiding through setShown returns true, so false comes
        // back only when target is null and num is empty or "0".
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            return setShown(target, false);
        }
        return bindText(target, num);
    }

}
