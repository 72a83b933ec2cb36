package com.cynetix.core.base.constant;

/**
 * 常用的常量
 */
public class Constants {
  /**退出登录**/
  public static final String EVENT_LOGOUT = "EVENT_LOGOUT";
}
