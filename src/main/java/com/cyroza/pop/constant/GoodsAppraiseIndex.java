package com.cyroza.pop.constant;

/**
 * Process-wide mutable flags, all false at start; every reader shares one value.
 */
public class GoodsAppraiseIndex {
    public static boolean goodsAppraiseFlagOne = false;
    public static boolean goodsAppraiseFlagTwo = false;
    public static boolean goodsAppraiseFlagThree = false;
    public static boolean goodsAppraiseFlagFour = false;
    public static boolean unReGoodsAppraiseFlag = false;
    public static boolean shGoodsAppraiseFlag = false;
}
