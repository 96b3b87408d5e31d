package com.cyroza.pop.constant;

/**
 * Process-wide mutable flags, all false at start; every reader shares one value.
 */
public class MoComplaintIndex {
    public static boolean isSearching = false;
    public static boolean allSearch = false;
    public static boolean pendSearch = false;
    public static boolean finishSearch = false;
    public static boolean searchAll = false;
    public static boolean searchPend = false;
    public static boolean searchProcess = false;
    public static boolean searchFinish = false;
}
