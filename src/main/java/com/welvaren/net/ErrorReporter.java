/*
 * Sends a throwable, with its stack trace, to the Android error log.
 */
package com.welvaren.net;

import android.util.Log;

/**
 * 异常上报，写入日志
 */
public class ErrorReporter {

    public static void report(Throwable e) {
        Log.e("43_sdk", "error: " + e, e);
    }
}
