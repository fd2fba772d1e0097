/*
 * Writes error messages to the Android log under one fixed tag.
 */
package com.solmelio.gansu.common.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "gansu";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
