package com.lanlavio.app;

/**
 * 自动生成的帮助程序类，用于检查构建配置值。
 * 不要修改！
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanlavio.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2022041401;
  public static final String VERSION_NAME = "2.2.0.4";
}
