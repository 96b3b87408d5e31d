package com.mx.framework2.viewmodel.command;

/**
 * A click bound from a layout; position is the clicked row's adapter position, or -1 outside a
 * list.
 */
public interface OnClickCommand {
    void execute(int position);
}
