package com.lanveza.vivogamesdklib.utils;

/**
 * Writes under one tag, each message behind its caller's PREV prefix.
 */
public class Log {
    private static final String TAG = "VivoGameSdk";

    /**
     * All output uses the tag VivoGameSdk, and PREV tells which class wrote it.
     */
    public static void d(String prev, String msg) {
        android.util.Log.d(TAG, prev + msg);
    }

    public static void e(String prev, String msg) {
        android.util.Log.e(TAG, prev + msg);
    }
}
