package com.cyroza.pop;

/**
 * Permission name constants. All but STATUS_BAR_SERVICE are scoped under this package's own name.
 * STATUS_BAR_SERVICE is a platform permission in the android namespace.
 */
public final class Manifest {
  public static final class permission {
    /**
     * The permission name
     */
    public static final String C2D_MESSAGE = "com.cyroza.pop.permission.C2D_MESSAGE";
    /**
     * The permission name
     */
    public static final String MESSAGE = "com.cyroza.pop.push.permission.MESSAGE";
    /**
     * The permission name
     */
    public static final String MIPUSH_RECEIVE = "com.cyroza.pop.permission.MIPUSH_RECEIVE";
    /**
     * The permission name
     */
    public static final String PROCESS_PUSH_MSG = "com.cyroza.pop.permission.PROCESS_PUSH_MSG";
    /**
     * The permission name
     */
    public static final String PUSH_PROVIDER = "com.cyroza.pop.permission.PUSH_PROVIDER";
    /**
     * The permission name
     */
    public static final String PUSH_WRITE_PROVIDER = "com.cyroza.pop.permission.PUSH_WRITE_PROVIDER";
    /**
     * The permission name
     */
    public static final String STATUS_BAR_SERVICE = "android.permission.STATUS_BAR_SERVICE";
  }
}
