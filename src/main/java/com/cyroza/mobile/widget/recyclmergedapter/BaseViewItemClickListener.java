/*
 * Forwards clicks to the owner's current clickListener, read at each click, so later changes
 * apply; a null listener makes clicks do nothing.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import android.view.View;

class BaseViewItemClickListener implements View.OnClickListener {

    final BaseViewItem owner;

    BaseViewItemClickListener(BaseViewItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.clickListener != null) {
            owner.clickListener.onClick(v);
        }
    }
}
