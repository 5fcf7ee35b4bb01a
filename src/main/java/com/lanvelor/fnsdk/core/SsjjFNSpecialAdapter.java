package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * Base of a platform's special-API adapter: the host inits it, asks which function names it
 * supports, and invokes them by name.
 */
public abstract class SsjjFNSpecialAdapter {
    public abstract boolean isSurportApi(String funcName);

    /**
     * The base keeps nothing; a platform's adapter registers its functions here.
     */
    public void init(Activity activity, SsjjFNAdapter ssjjFNAdapter) {
    }

    public abstract void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener);
}
