/*
 * Stand-in for androidx.databinding.adapters.TextViewBindingAdapter of the databinding adapters
 * library (not served here): the android:text setter the bindings call.
 */
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text unless the view shows the same characters already (keeps cursor and spans). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && TextUtils.equals(text.toString(), oldText == null ? null : oldText.toString())) {
            return;
        }
        view.setText(text);
    }
}
