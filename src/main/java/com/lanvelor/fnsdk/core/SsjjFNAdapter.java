package com.lanvelor.fnsdk.core;

/**
 * Base of a platform's main adapter, which the FN host hands to the special adapter's init.
 */
public abstract class SsjjFNAdapter {
}
