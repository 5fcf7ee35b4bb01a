/*
 * Reads the asset "event_config" as a JSON array of typed entries, parses each into an info
 * object, and keeps them in a static map by type. parseConfig must run before getAdjustInfo, which
 * otherwise returns null. Only "adjust" has an info class, so every other type is dropped.
 */
package com.welvaren.net.info;

import android.content.Context;
import android.util.Log;

import com.welvaren.net.util.StringUtils;
import com.welvaren.net.assets.AssetUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 第三方统计配置，从assert目录读取配置
 *
 */
public class ThirdConfigManager {



    private static Map<String, BaseInfo> infoMap;


    /**
     * 创建对应的配置
     *
     * @param type
     * @return
     */
    private static BaseInfo createInfo(String type) {
        // Returns null for an empty type or for any type other than "adjust".
        BaseInfo info = null;
        if (StringUtils.isNotEmpty(type)) {
            switch (type) {
                case "adjust":
                    info = new AdjustInfo();
                    break;
                default:
                    break;
            }
        }
        return info;

    }


    public static AdjustInfo getAdjustInfo() {

        if (infoMap != null) {
            // The cast holds because createInfo stores only AdjustInfo under "adjust".
            return (AdjustInfo) infoMap.get("adjust");
        }
        return null;
    }


    public static void parseConfig(Context context) {

        String config = AssetUtils.readAssetString(context, "event_config");

        // The map is replaced before the asset is checked, so a missing asset still empties it and
        // getAdjustInfo then returns null.
        infoMap = new HashMap<>();

        if (config != null) {
            try {
                JSONArray array = new JSONArray(config);

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String type = obj.optString("type");
                    BaseInfo info = createInfo(type);
                    // An entry of a type with no info class is skipped.
                    if (info == null) {
                        continue;
                    }
                    info.parse(obj);
                    infoMap.put(type, info);
                }
            } catch (Exception e) {
                Log.e("43_Sdk", "读取不到assert文件");
                e.printStackTrace();
            }


        }


    }

}
