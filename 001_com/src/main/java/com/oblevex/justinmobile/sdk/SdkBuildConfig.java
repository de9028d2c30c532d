/*
 * Holds fixed build constants for the SDK: a debug flag, application identifiers, build type,
 * flavor and version values.
 */
package com.oblevex.justinmobile.sdk;

/**
 * Build configuration values of the SDK.
 */
public final class SdkBuildConfig {

  /**
   * As a compile-time constant, code guarded by this flag can be dropped when compiled.
   */
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.oblevex.justinmobile.sdk";

  /**
   * Holds the same string as APPLICATION_ID.
   */
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.oblevex.justinmobile.sdk";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 30002900;

  public static final String VERSION_NAME = "3.0.2";
}
