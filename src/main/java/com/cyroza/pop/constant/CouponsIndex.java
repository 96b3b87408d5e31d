/*
 * Four static coupon flags, all starting false, shared and mutable across the whole process.
 */
package com.cyroza.pop.constant;

public class CouponsIndex {
    public static boolean couponFlagOne = false;
    public static boolean couponFlagTwo = false;
    public static boolean couponFlagThree = false;
    public static boolean couponFlagFour = false;
}
