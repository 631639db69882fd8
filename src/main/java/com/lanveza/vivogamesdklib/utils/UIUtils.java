package com.lanveza.vivogamesdklib.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class UIUtils {

    /**
     * False for portrait and also for an undefined orientation.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The screen's shorter side, so a banner is as wide as a portrait screen in either orientation.
     */
    public static int getBannerWidthInPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 1080x2340 in portrait and 2340x1080 in landscape both give 1080.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
