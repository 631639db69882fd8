/*
 * Sets up process-wide state when the app starts: it publishes itself and its package name in
 * static fields, copies the application's meta-data into AdConfig's static fields, and registers
 * an activity lifecycle tracker. The tracker counts started activities to tell whether the app is
 * in the foreground and whether the latest start brought it back from the background.
 * isForceground and isProgressSwitch read those two flags. getMetaValue and both flag getters rely
 * on onCreate having run first, because myApp and the tracker are only assigned there.
 */
package com.lanveza.vivogamesdklib;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AdApplication extends Application {
    public static AdApplication myApp = null;
    public static String game_package_name = "";
    private static AppActivityLifecycleCallbacks appActivityLifecycleCallbacks = null;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        game_package_name = getPackageName();
        getMetaData();
        appActivityLifecycleCallbacks = new AppActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(appActivityLifecycleCallbacks);
    }

    /**
     * Reads the meta-data bundle once and assigns every AdConfig field in order. If anything
     * throws, such as a null bundle when no meta-data is declared, the remaining assignments are
     * skipped and those fields keep their earlier values.
     */
    public void getMetaData() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // Bundle.getInt returns 0 for a missing key, so an absent APP_ID becomes the string
            // "0", not null.
            AdConfig.APP_ID = bundle.getInt("APP_ID") + "";
            AdConfig.APP_MEDIA = bundle.getString("APP_MEDIA", null);
            AdConfig.SPLASH_ID = bundle.getString("SPLASH_ID", null);
            AdConfig.INTERSTITIAL_ID = bundle.getString("INTERSTITIAL_ID", null);
            AdConfig.REWARD_VIDEO_ID = bundle.getString("REWARD_VIDEO_ID", null);
            AdConfig.BANNER_ID = bundle.getString("BANNER_ID", null);
            AdConfig.NATIVE_ID = bundle.getString("NATIVE_ID", null);
            AdConfig.PACKAGE_NAME = bundle.getString("PACKAGE_NAME", null);
            AdConfig.BLUEPR = bundle.getString("BLUEPR", null);
            AdConfig.SPLASH_TITLE = bundle.getString("SPLASH_TITLE", "示例游戏");
            AdConfig.SPLASH_DES = bundle.getString("SPLASH_DES", "快乐游戏 快乐生活");
            AdConfig.DEBUG = bundle.getBoolean("DEBUG", false);
            AdConfig.COMPANY_NAME = bundle.getString("COMPANY_NAME", null);
            AdConfig.RUAN_ZHU_NO = bundle.getString("RUAN_ZHU_NO", null);
            // The key is read as an int defaulting to 0. GongGaoActivity enables hot splash only
            // when this value is above 0.
            AdConfig.SPLASH_HOT_ORIENTAION = bundle.getInt("SPLASH_HOT_ORIENTATION", 0);
            AdConfig.NO_ADS = bundle.getBoolean("NO_ADS", false);
            AdConfig.ANALYSIS = bundle.getString("ANALYSIS", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the meta-data on each call and returns the string under key. It returns null when
     * the key is missing or not a string, and also when the lookup throws.
     */
    public static String getMetaValue(String key) {
        try {
            ApplicationInfo appInfo = myApp.getPackageManager().getApplicationInfo(myApp.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;

            return bundle.getString(key, null);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isForceground() {
        return appActivityLifecycleCallbacks.mIsForceground;
    }

    public boolean isProgressSwitch() {
        return appActivityLifecycleCallbacks.mIsProgressSwitch;
    }

    /**
     * Tracks the number of started activities so that the app counts as backgrounded once the last
     * counted activity stops.
     */
    private class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private boolean mIsForceground = true;
        private boolean mIsProgressSwitch = false;
        private int mCounter = 0;

        @Override
        public void onActivityStarted(Activity activity) {
            // A BaseActivity can opt out of counting through needStatistics, which keeps its
            // starts and stops out of mCounter altogether.
            if (activity instanceof BaseActivity) {
                if (!((BaseActivity) activity).needStatistics(true)) {
                    return;
                }
            }
            mCounter++;
            // For example, pressing home drops mCounter from 1 to 0 and clears mIsForceground. The
            // next start raises it to 1 while still backgrounded, which sets both flags. Any other
            // start, such as a second activity taking mCounter to 2, clears mIsProgressSwitch.
            if (!mIsForceground && mCounter == 1) {
                mIsForceground = true;
                mIsProgressSwitch = true;
            } else {
                mIsProgressSwitch = false;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity instanceof BaseActivity) {
                if (!((BaseActivity) activity).needStatistics(false)) {
                    return;
                }
            }
            mCounter--;
            // The foreground flag is only cleared when the count falls to exactly 0, which is when
            // no counted activity remains started.
            if (mIsForceground && mCounter == 0) {
                mIsForceground = false;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
