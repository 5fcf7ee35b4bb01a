package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * Base of a platform's special-API adapter: the host inits it, asks which function names it
 * supports, and invokes them by name.
 */
public abstract class SsjjFNSpecialAdapter {
    protected Activity mActivity;
    protected SsjjFNAdapter mFNAdapter;

    public abstract boolean isSurportApi(String funcName);

    public void init(Activity activity, SsjjFNAdapter ssjjFNAdapter) {
        mActivity = activity;
        mFNAdapter = ssjjFNAdapter;
    }

    public abstract void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener);
}
