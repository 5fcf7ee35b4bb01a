package com.twitter.sdk.android.core;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Twitter Kit, a sign-in service that no registry serves.
 * initialize is the game's start call; the logger writes to android.util.Log.
 */
public class Twitter {
    private static volatile boolean sInit = false;
    private static final Logger sLogger = new Logger();

    public static void initialize(Context context) {
        sInit = context != null;
    }

    public static boolean isInit() {
        return sInit;
    }

    public static Logger getLogger() {
        return sLogger;
    }

    public static class Logger {
        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }

        public void e(String tag, String msg, Throwable throwable) {
            Log.e(tag, msg, throwable);
        }
    }
}
