/*
 * Marker type with no methods, accepted by the presenter's setCheckAllDelListener.
 */
package com.cyroza.collection;

public interface OnCheckAllDelListener {
}
