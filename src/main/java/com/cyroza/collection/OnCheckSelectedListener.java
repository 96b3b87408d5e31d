/*
 * Callback that receives one selected flag whenever the selection changes.
 */
package com.cyroza.collection;

public interface OnCheckSelectedListener {
    public void onSelectionChanged(boolean isSelected);
}
