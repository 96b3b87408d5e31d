/*
 * Callback for a reload click in a status view, receiving the clicked view.
 */
package com.cyroza.mobile.widget.statusview;

import android.view.View;

public interface IOnStatusCallbackClickListener {

    void onReLoadClick(View view);
}
