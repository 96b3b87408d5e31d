/*
 * Shares one intent key and two values that pick the gift-order page: deliver is 1 and receive is
 * 0. The fields are static but not final, so any code can reassign them.
 */
package com.cyroza.ecmall.business.bridge.order;

import com.cyroza.ecmall.business.bridge.BaseBridge;

public class GiftOrderBridge
  extends BaseBridge
{
  public static class GiftType
  {
    public static String KEY_GIFT_TYPE = "BUNDLE_PAGE_POSITION";
    public static int VALUE_DELIVER = 1;
    public static int VALUE_RECEIVE = 0;
  }
}
