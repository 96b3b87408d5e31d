/*
 * Callback given the dragged item and an int state whenever its touch state changes.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

public interface OnItemTouchStateChangeListener {
    void onItemTouchStateChanged(LocalAdapterItem dragItem, int state);
}
