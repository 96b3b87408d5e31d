/*
 * Plain holder of order-list jump settings; pageName starts as "", orderType as 16, and startFlags
 * as null.
 */
package com.cyroza.ecmall.business.bridge.order.bean;

public class OrderListJumpParams
{
  public int fromType;
  public int[] startFlags;
  public String pageName = "";
  public int pageTabIndex;
  public int orderType = 16;
}
