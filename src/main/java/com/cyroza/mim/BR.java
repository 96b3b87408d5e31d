package com.cyroza.mim;

/**
 * Variable and property ids of the com.cyroza.mim bindings; a binding returns false from
 * setVariable for an id it does not handle. _all (0) stands for every property.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 5;
}
