/*
 * Integer ids for the bindable variables, which binding classes compare in setVariable to route
 * each assigned value.
 */
package com.cyroza.im.plugin.location;

public class BR {
  public static final int _all = 0;
  public static final int groupQR = 7;
  public static final int handlers = 4;
  public static final int hanlders = 3;
  public static final int item = 1;
  public static final int model = 6;
  public static final int viewmodel = 2;
  public static final int vm = 5;
}
