package com.cyroza.pop.constant;

/**
 * Per-tab "a search result is on its way" flags of the order list: OrderListActivity raises the flag of the tab a
 * search lands on before switching to it, so that tab's lazy load does not replace the result; the tab clears it.
 */
public class OrderIndex {
    public static boolean allOrder = false;
    public static boolean unpaidOrder = false;
    public static boolean prPpOrder = false;
    public static boolean cwcOrder = false;
    public static boolean exOrder = false;
    public static boolean dlOrder = false;
    public static boolean cancelOrder = false;
}
