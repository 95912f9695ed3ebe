package com.a3733.gamebox;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.glxf.ios.app";
  public static final String CHANNEL = "jszdq";
  public static final int VERSION_CODE = 4319;
  public static final String VERSION_NAME = "6.5.11";
  public static final String PARTNER_PACKAGE = "com.fujing.cwb";
  public static final String BRAND = "glxf";
  public static final String BUILD_TIME = "2026-03-20 11:22:26";
  public static final String OPTIONAL_TOKEN_A = null;
  public static final String CLOUD_PLUGIN_PACKAGE = "com.a3733.plugin.cloud";
  public static final String SITE_ID = "3733";
  public static final String PRIMARY_DOMAIN = "mainhost.example";
  public static final String SECONDARY_DOMAIN = "clickhost.example";
  public static final String EXT_PACKAGE = "com.glxf.ios.app.ext";
  public static final String TEST_PACKAGE = "com.example.foza.test3";
  public static final boolean FLAG_A = false;
  public static final boolean FLAG_B = true;
  public static final String PROJECT_KEY = "rb6zg";
  public static final String MAIN_PACKAGE = "com.glxf.ios.app";
  public static final String OPTIONAL_TOKEN_B = null;
  public static final String SIGNATURE_HASH = "0C7EF1C64A8197E04A8FEC3586069256";
  public static final String OPTIONAL_TOKEN_C = null;
  public static final String ALT_PACKAGE = "com.kuaiyou.ios.app";
}
