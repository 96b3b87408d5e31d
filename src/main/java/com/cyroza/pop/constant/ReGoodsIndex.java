package com.cyroza.pop.constant;

/**
 * Per-tab "a search result is on its way" flags of the returns list, raised by ReturnGoodsListActivity before it
 * switches to the tab and cleared by the tab; isFromIndex is cleared by the RSC and RWA tabs.
 */
public class ReGoodsIndex {
    public static boolean isAllSearch = false;
    public static boolean isRscSearch = false;
    public static boolean isRmSearch = false;
    public static boolean isRwaSearch = false;
    public static boolean isFromIndex = false;
}
