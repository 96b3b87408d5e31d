/*
 * Callback that receives whether the collection is empty after a check.
 */
package com.cyroza.collection;

public interface OnCheckEmptyListener {
    public void onEmptyChecked(boolean isEmpty);
}
