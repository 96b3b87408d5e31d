package com.cyroza.pop.constant;

/**
 * Process-wide mutable flag, false at start: GoodsListActivity raises it before handing a search result to a tab, so
 * that tab's lazy load does not replace the result; the tab clears it.
 */
public class GoodsIndex {
    public static boolean isSearching = false;
}
