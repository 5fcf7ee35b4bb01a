package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppsFlyer's SDK, an ad-attribution service that can do nothing here without its
 * servers. start answers as the attribution server would for an organic install; logEvent writes
 * the event to the log (tag "AppsFlyer") so that a run can see what was sent.
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static AppsFlyerLib sInstance;

    private String mDevKey;
    private AppsFlyerConversionListener mListener;
    private boolean mLaunched;

    public static synchronized AppsFlyerLib getInstance() {
        if (sInstance == null) {
            sInstance = new AppsFlyerLib();
        }
        return sInstance;
    }

    public void setMinTimeBetweenSessions(int seconds) {
        Log.i(TAG, "minTimeBetweenSessions " + seconds);
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        mDevKey = devKey;
        mListener = listener;
        return this;
    }

    /**
     * Without a dev key the server refuses the session; with one it reports an organic install,
     * first launch only on the first start of this process.
     */
    public void start(Context context) {
        if (mListener == null) {
            return;
        }
        if (mDevKey == null || mDevKey.length() == 0) {
            mListener.onConversionDataFail("dev key is empty");
            return;
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", !mLaunched);
        mLaunched = true;
        mListener.onConversionDataSuccess(data);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "logEvent " + eventName + " " + eventValues);
    }
}
