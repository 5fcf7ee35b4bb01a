package com.lanvelor.fnsdk.platform;

import com.facebook.CallbackManager;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;

/**
 * The platform's main adapter. Holds Facebook's callback manager, which the share and like
 * dialogs report through.
 */
public class FNAdapterHW extends SsjjFNAdapter {
    public static CallbackManager mCallbackManager = CallbackManager.Factory.create();
}
