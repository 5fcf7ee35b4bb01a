package com.lanvelor.fnsdk.core;

/**
 * Answer of an FN call: code 1 for success, -1 for failure, with a message and data.
 */
public interface SsjjFNListener {
    void onCallback(int code, String msg, SsjjFNParams params);
}
