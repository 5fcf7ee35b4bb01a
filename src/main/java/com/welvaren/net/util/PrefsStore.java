/*
 * Reads and writes single strings in named private SharedPreferences files; put saves through
 * apply, so it returns before the write reaches disk.
 */
package com.welvaren.net.util;

import android.content.Context;

/**
 * SharedPreferences 读写
 */
public class PrefsStore {

    public static String get(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void put(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
