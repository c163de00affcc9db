package com.lorvotro.truecall.callerid.blockspam;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorvotro.truecall.callerid.blockspam";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.0.3";
  public static final String BANNER_AD_ID = "ca-app-pub-0000000000000000/0000000001";
  public static final String INTERS_AD_ID = "ca-app-pub-0000000000000000/0000000002";
  public static final String NATIVE_AD_ID = "ca-app-pub-0000000000000000/0000000003";
  public static final String OPEN_AD_ID = "ca-app-pub-0000000000000000/0000000004";
}
