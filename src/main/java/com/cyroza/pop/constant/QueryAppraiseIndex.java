/*
 * Three static appraisal query flags, all starting false, shared and mutable process-wide.
 */
package com.cyroza.pop.constant;

public class QueryAppraiseIndex {
    public static boolean queryAppraiseFlagOne = false;
    public static boolean queryAppraiseFlagTwo = false;
    public static boolean queryAppraiseFlagThree = false;
}
