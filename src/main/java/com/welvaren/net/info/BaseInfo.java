/*
 * Builds a map from event name to event id out of the "sdk" array of a config object; subclasses
 * call parse and then read their own fields.
 */
package com.welvaren.net.info;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *  所有sdk配置的基本配置
 *
 */
public class BaseInfo {


    public Map<String,String> map;


    public void parse(JSONObject obj) {
        if (obj != null) {
            // A non-null object always replaces the map, while a null one leaves the previous map,
            // which is null before the first parse.
            map = new HashMap<>();
            try {
                JSONArray array = obj.optJSONArray("sdk");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element throws, which ends the loop and keeps the pairs
                        // added so far. A repeated event name overwrites its earlier id.
                        JSONObject sdkObj = array.getJSONObject(i);
                        EventEntry entry = new EventEntry().parse(sdkObj);
                        map.put(entry.eventName, entry.eventId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }



    public static class EventEntry {

        public String eventName;
        public String eventId;

        public EventEntry parse(JSONObject obj) {
            if (obj != null) {
                eventName = obj.optString("eventName");
                eventId = obj.optString("eventId");
            }

            return this;
        }

    }


}
