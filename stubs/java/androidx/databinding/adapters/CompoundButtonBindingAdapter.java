/*
 * Stand-in for androidx.databinding.adapters.CompoundButtonBindingAdapter of the databinding
 * adapters library (not served here): the android:checked setter the bindings call.
 */
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
