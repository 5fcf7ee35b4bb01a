/*
 * Starts the AppsFlyer SDK with a key read from app config. When conversion data arrives, it logs
 * a "Launch" event at most once per process and an "own_Install" event at most once per install.
 * init2 registers AppsFlyerImpl as the conversion listener, and that listener's
 * onConversionDataSuccess triggers both logs. The launch guard is a static flag held in memory,
 * while the install guard is a preference value that survives restarts.
 */
package com.welvaren.net.event;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.welvaren.datalog.ConfigReader;
import com.welvaren.net.util.PrefsStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppsFlyerEvent {


    private static boolean initialized = false;

    /**
     * 初始化AppsFlyer
     *
     * @param app 进程上下文(Application)
     */
    public static void init2(Application app) {
        // Any exception while reading the key or starting the SDK is printed and swallowed, so the
        // app continues without tracking.
        try {
            Context context = app.getApplicationContext();
            String key = ConfigReader.read(context, "com.welvaren.appsflyer.key");
            // AppsFlyer counts a new session only when at least 180 seconds have passed since the
            // last one.
            AppsFlyerLib.getInstance().setMinTimeBetweenSessions(180);
            AppsFlyerLib.getInstance().init(key, new AppsFlyerImpl(context), context.getApplicationContext());
            AppsFlyerLib.getInstance().start(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件跟踪
     *
     * @param context
     * @param event    事件名称
     * @param valueMap 事件Value
     */
    private static void logEvent(Context context, final String event, Map<String, Object> valueMap) {
        AppsFlyerLib.getInstance().logEvent(context, event, valueMap);
    }

    /**
     * APP启动上报
     *
     * @param context
     */
    private static void logLaunch(Context context) {
        // The flag is set only after logEvent returns without throwing, so a failed attempt is
        // retried on the next conversion callback.
        if (!initialized) {
            Log.i("43_sdk", "打开AF日志");
            try {
                logEvent(context, "Launch", new HashMap<String, Object>());
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void logInstall(final Context context) {
        Log.i("43_sdk", "安装AF日志");
        if( null == context){
            return;
        }
        // The value reads as "false" until the first successful logEvent writes "true", so
        // reinstalling or clearing app data allows the install event again.
        String install = PrefsStore.get(context,"ssjj_af_log","af_install","false");
        if("false".equals(install)){
            try {
                logEvent(context, "own_Install", new HashMap<String, Object>());
                PrefsStore.put(context, "ssjj_af_log", "af_install", "true");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 处理onAppOpenAttribution和onConversionDataSuccess
     */
    public static class AppsFlyerImpl implements AppsFlyerConversionListener {
        private Context mContext;
        AppsFlyerImpl(Context context) {
            mContext = context;
        }
        @Override
        public void onAppOpenAttribution(Map<String, String> map) {
            Log.i( "43_sdk","onAppOpenAttribution" );
            // Only logs each attribution key and value; nothing is stored.
            Iterator<String> it = map.keySet().iterator();
            while( it.hasNext()){
                String key = it.next();
                String value =  map.get( key );
                Log.i( "43_sdk", "attribute: " + key + " = " + value );
            }
        }

        @Override
        public void onAttributionFailure(String error) {
            Log.e("43_sdk", "error onAttributionFailure : " + error);
        }

        @Override
        public void onConversionDataFail(String error) {
            Log.e("43_sdk", "onInstallConversionFailure" );
        }

        @Override
        public void onConversionDataSuccess(Map<String, Object> map) {
            Log.i( "43_sdk","onConversionDataSuccess" );
            // Both run on every success callback; their guards turn the repeats into no-ops.
            logLaunch(mContext);
            logInstall(mContext);
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Object obj = map.get( key );
                Log.i( "43_sdk","onConversionDataSuccess:" + key + obj  );
            }

        }
    }

}
