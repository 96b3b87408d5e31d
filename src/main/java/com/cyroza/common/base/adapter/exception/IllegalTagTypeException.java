package com.cyroza.common.base.adapter.exception;

/** A recycled item view carries a tag that is not the adapter's view holder. */
public class IllegalTagTypeException extends IllegalStateException {

    public IllegalTagTypeException() {
        super("the item view's tag is not a GBaseViewHolder");
    }
}
