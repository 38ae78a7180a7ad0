package com.selrodex.easywatch;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selrodex.easywatch";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "MuMaYi";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String FIR_TOKEN = "YOUR_FIR_TOKEN";
}
