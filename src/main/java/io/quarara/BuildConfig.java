package io.quarara;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "io.quarara";
  public static final String BUILD_TYPE = "release";
  public static final String QUARARA_VERSION_NAME = "2.19.0";
}
