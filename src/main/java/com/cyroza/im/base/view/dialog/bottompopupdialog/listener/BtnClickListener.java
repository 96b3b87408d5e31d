package com.cyroza.im.base.view.dialog.bottompopupdialog.listener;

/**
 * select item click listener
 */
public interface BtnClickListener {
    /**
     * Called with no arguments when a dialog button row is tapped.
     */
    void onItemClick();
}
