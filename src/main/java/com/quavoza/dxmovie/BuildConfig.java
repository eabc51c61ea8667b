package com.quavoza.dxmovie;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavoza.dxmovie";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "liwei";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.3";
  // Fields from build type: release
  public static final String HTTP_BASE = "http://api.backend.example:8881/";
}
