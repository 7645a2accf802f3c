package net.fensaza.payback2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.fensaza.payback2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 171;
  public static final String VERSION_NAME = "2.106.12";
}
