package com.lanvelor.fnsdk.platform;

/**
 * The platform's concrete special adapter, which the FN host creates.
 */
public class FNSpecialAdapter extends FNSpecialAdapterHW {
}
