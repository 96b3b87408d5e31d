/*
 * Holds shared constants: cookie names for the site and staff sessions, a staff platform source
 * value, and a key for storing the user type. It also holds integer staff role codes, running from
 * headquarters (0) down to store (4), then logistics, after-sales and abnormal (5 to 7), with -1
 * meaning no role.
 */
package com.cyroza.pop.utils;

/**
 * Every member is a static final constant, so callers compare role codes by integer value.
 */
public class BussConstant {
  /**
   *  Cookie在哪一个站点
   */
  public static final String COOKIE_GDF = "GDF";
  /**
   * cookie 平台
   */
  public final static String COOKIE_GOME_CTX = "ctx";
  /**
   * cookie SCN
   */
  public final static String COOKIE_GOME_SCN = "SCN";
  /**
   * 店务来源
   */
  public final static String COOKIE_STAFF_FROM = "from";
  /**
   * 店务 SCN
   */
  public final static String COOKIE_STAFF_SCN = "staffScn";
  /**
   * 店务用户 ID
   */
  public final static String COOKIE_STAFF_USER_ID = "staffUserID";
  /**
   * 店务平台来源
   */
  public static final String STAFF_PLATFORM_FROM = "app_android";

  /**
   * 总部用户
   */
  public static final int CODE_STAFF_HEADQUARTER = 0;
  /**
   * 大区用户
   */
  public static final int CODE_STAFF_REGION = 1;
  /**
   * 一级分部用户
   */
  public static final int CODE_STAFF_FIRST_SUBSECTION = 2;
  /**
   * 二级分部用户
   */
  public static final int CODE_STAFF_SECOND_SUBSECTION = 3;
  /**
   * 门店用户
   */
  public static final int CODE_STAFF_STORE = 4;
  /**
   * 物流
   */
  public static final int CODE_STAFF_LOGISTICS = 5;
  /**
   * 售后
   */
  public static final int CODE_STAFF_AFTER = 6;
  /**
   * 异常
   */
  public static final int CODE_STAFF_ABNORMITY = 7;

  /**
   * 当前用户没有角色
   */
  public static final int CODE_STAFF_NULL = -1;
  /**
   * 用户类型的存储键
   */
  public static final int KEY_STORE_USER_TYPE = 0X05; 
  
}
