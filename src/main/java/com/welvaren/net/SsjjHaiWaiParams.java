package com.welvaren.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 海外SDK参数：字符串与对象各一张表
 */
public class SsjjHaiWaiParams {
    private final Map<String, String> mStrMap = new HashMap<String, String>();
    private final Map<String, Object> mObjMap = new HashMap<String, Object>();

    /**
     * @return the string under key, or null when it is absent
     */
    public String get(String key) {
        return mStrMap.get(key);
    }

    public void add(String key, String value) {
        mStrMap.put(key, value);
    }

    public Object getObj(String key) {
        return mObjMap.get(key);
    }

    /**
     * The live string map: changes to it change these params.
     */
    public Map<String, String> toStrMap() {
        return mStrMap;
    }

    /**
     * The live object map: changes to it change these params.
     */
    public Map<String, Object> toObjMap() {
        return mObjMap;
    }
}
