/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.lanvelor.fnsdk.core;

import android.util.Log;

/**
 * FN 日志
 */
public class LogUtil {
    private static final String TAG = "fnsdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
