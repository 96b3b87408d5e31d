/*
 * Click listener that holds a StatusLayoutManager reference; its onClick body is empty, so clicks
 * return without action.
 */
package com.cyroza.mobile.widget.statusview;

import android.view.View;

class StatusLayoutManagerClickListener implements View.OnClickListener {
    final StatusLayoutManager manager;

    StatusLayoutManagerClickListener(StatusLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
    }
}
