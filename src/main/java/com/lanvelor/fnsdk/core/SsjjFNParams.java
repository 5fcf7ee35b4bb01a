package com.lanvelor.fnsdk.core;

import java.util.HashMap;
import java.util.Map;

/**
 * FN 参数：字符串与对象各一张表
 */
public class SsjjFNParams {
    private final Map<String, String> mMap = new HashMap<String, String>();
    private final Map<String, Object> mMapObj = new HashMap<String, Object>();

    /**
     * @return the string under key, or null when it is absent
     */
    public String get(String key) {
        return mMap.get(key);
    }

    public void put(String key, String value) {
        mMap.put(key, value);
    }

    public Object getObj(String key) {
        return mMapObj.get(key);
    }

    public void putObj(String key, Object value) {
        mMapObj.put(key, value);
    }

    /**
     * The live string map: changes to it change these params.
     */
    public Map<String, String> map() {
        return mMap;
    }

    /**
     * The live object map: changes to it change these params.
     */
    public Map<String, Object> mapObj() {
        return mMapObj;
    }
}
