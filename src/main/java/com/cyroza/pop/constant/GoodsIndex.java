package com.cyroza.pop.constant;

/**
 * Process-wide mutable flags, all false at start; every reader shares one value.
 */
public class GoodsIndex {
    public static boolean isSearching = false;
    public static boolean allPaySearched = false;
    public static boolean paySearched = false;
    public static boolean unPaySearched = false;
    public static boolean froPaySearched = false;
}
