package com.tortenix.lifepower;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tortenix.lifepower";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "LifePower";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "V1.0.1";
}
