package com.cyroza.pop;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cyroza.pop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 125;
  public static final String VERSION_NAME = "2.0.0";
  public static final boolean APPMEASURE = true;
  public static final boolean GDEBUG = true;
  public static final String GUPDATECODE = "83.0.1";
  public static final boolean ISZ = false;
}
