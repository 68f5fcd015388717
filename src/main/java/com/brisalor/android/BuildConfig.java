package com.brisalor.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brisalor.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chejiajia";
  public static final int VERSION_CODE = 20210719;
  public static final String VERSION_NAME = "4.4.2";
}
