/*
 * Callback receiving two LocalAdapterItem values, preValue and overValue, when an item moves.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

public interface OnItemMoveListener{

    void onItemMove(LocalAdapterItem preValue, LocalAdapterItem overValue);

}
