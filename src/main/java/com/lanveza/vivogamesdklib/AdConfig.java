/*
 * Process-wide settings held in static fields. Each field keeps its Java default (null, false or
 * 0) until it is assigned, and any code may overwrite one, as the tests do with single ids.
 */
package com.lanveza.vivogamesdklib;

/**
 * Ad and game settings, read from the manifest's meta-data by AdApplication.getMetaData.
 */
public class AdConfig {
    public static String APP_ID;
    public static String APP_MEDIA;
    public static String SPLASH_ID;
    public static String INTERSTITIAL_ID;
    public static String REWARD_VIDEO_ID;
    public static String BANNER_ID;
    public static String NATIVE_ID;
    public static String PACKAGE_NAME;
    public static String BLUEPR;
    public static String SPLASH_TITLE;
    public static String SPLASH_DES;
    public static String COMPANY_NAME;
    public static String RUAN_ZHU_NO;
    public static String ANALYSIS;
    /**
     * Turns on the toasts of BaseActivity.showTip.
     */
    public static boolean DEBUG;
    public static boolean NO_ADS;
    public static int SPLASH_HOT_ORIENTAION;
}
