package com.welvaren.net;

/**
 * Answer of a Welvaren SDK call: code 0 for success, any other code for failure.
 */
public interface SsjjHaiWaiListener {
    void onCallback(int code, String msg, SsjjHaiWaiParams params);
}
