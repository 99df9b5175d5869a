package com.garvolio.ky;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean LOG_DEBUG = BuildConfig.DEBUG;
  public static final String APPLICATION_ID = "com.garvolio.ky";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sougou";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "1.0.9";
}
