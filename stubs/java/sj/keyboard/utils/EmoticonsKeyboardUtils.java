/*
 * Stand-in for the emoticon keyboard library (sj.keyboard, not served here): written from the
 * app's calls only. Opens and closes the soft keyboard; gives the keyboard height the function panels take
 * until the soft keyboard's own is known.
 */
package sj.keyboard.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EmoticonsKeyboardUtils {
    /** The default keyboard height: 300dp in pixels. */
    public static int getDefKeyboardHeight(Context context) {
        return Math.round(300 * context.getResources().getDisplayMetrics().density);
    }

    public static void openSoftKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    public static void closeSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
