package com.cyroza.pop.constant;

/**
 * Process-wide mutable flags, all false at start; every reader shares one value.
 */
public class GoodsQuestionIndex {
    public static boolean allFlag = false;
    public static boolean ediFlag = false;
    public static boolean auoFlag = false;
    public static boolean isFinSearch = false;
    public static boolean isFaiSearch = false;
    public static boolean searchAll = false;
    public static boolean searchEditing = false;
    public static boolean searchAuditing = false;
    public static boolean searchFinished = false;
    public static boolean searchFailed = false;
}
