/*
 * Drives the platform's special adapter the way the FN host does. It builds an activity under
 * Robolectric, inits the adapter with the main adapter, then calls four functions by name through
 * one helper. The helper prints whether each name is supported. It then invokes the function and
 * prints the listener's code, message and string data, plus the nested invoke result when there is
 * one.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README's example: does the FN host's part and prints what each listener gets.
 * Run with: mvn -q test -Dtest=FNAdapterExample
 */
@RunWith(RobolectricTestRunner.class)
public class FNAdapterExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FNSpecialAdapter adapter = new FNSpecialAdapter();
        adapter.init(activity, new FNAdapterHW());

        SsjjFNParams login = new SsjjFNParams();
        login.put("hw_param_invoke_method_name", "login");
        // Logs in first, because the rewarded-video call further down answers -1 until a login has
        // happened.
        call(activity, adapter, "hw_api_invoke", login);

        SsjjFNParams translate = new SsjjFNParams();
        translate.put("hw_param_translate_content", "Hello");
        call(activity, adapter, "hw_api_translateContent", translate);

        call(activity, adapter, "hw_api_getRegionInfo", new SsjjFNParams());

        SsjjFNParams video = new SsjjFNParams();
        video.put("hw_param_video_placementName", "daily_bonus");
        video.put("hw_param_video_position", "shop");
        call(activity, adapter, "hw_api_showRewardedVideo", video);
    }

    private static void call(Activity activity, FNSpecialAdapter adapter, final String funcName, SsjjFNParams params) {
        System.out.println(funcName + " supported: " + adapter.isSurportApi(funcName));
        adapter.invoke(activity, funcName, params, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                // Data can be null, so it and the nested result are both checked before use; the
                // nested result is cast to SsjjFNParams.
                Object result = data == null ? null : data.getObj("hw_param_invoke_method_result");
                System.out.println("  -> code " + code + ", msg " + msg + (data == null ? "" : ", data " + data.map())
                        + (result == null ? "" : ", result " + ((SsjjFNParams) result).map()));
            }
        });
    }
}
