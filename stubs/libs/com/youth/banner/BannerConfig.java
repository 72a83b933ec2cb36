/*
 * Stand-in for youth Banner 1.x's BannerConfig (com.youth.banner, not served by any registry
 * here), written from this project's callers; the values are the library's.
 */
package com.youth.banner;

public class BannerConfig {

    /** Banner style: a row of dots, one per image. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator gravity: right-hand side. */
    public static final int RIGHT = 7;
}
