package com.milalia.eptt.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.taitradio.eptt.android";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "taitTouchConcourse";

  public static final int VERSION_CODE = 5713;

  public static final String VERSION_NAME = "33.1";

  // Fields from product flavor

  public static final String FLAVOR_brand = "tait";

  public static final String FLAVOR_builder = "concourse";

  public static final String FLAVOR_ui = "touch";
}
