/*
 * Callback contract for the three buttons of a multi-select panel, each handed the clicked view.
 */
package com.cyroza.im.chat.chat.callback;

import android.view.View;

public interface OnMultiPanelClickListener {

    void onCollectClick(View view);

    void onFwdClick(View view);

    void onDelClick(View view);
}
