package com.cyroza.pop.constant;

/**
 * Process-wide mutable flags, all false at start; every reader shares one value.
 */
public class PageComplaintIndex {
    public static boolean all = false;
    public static boolean edit = false;
    public static boolean audit = false;
    public static boolean finish = false;
    public static boolean fail = false;
    public static boolean allNeedRefresh = false;
    public static boolean editNeedRefresh = false;
    public static boolean auditNeedRefresh = false;
    public static boolean finNeedReload = false;
    public static boolean faiNeedReload = false;
}
