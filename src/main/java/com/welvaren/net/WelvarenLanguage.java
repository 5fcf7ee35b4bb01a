package com.welvaren.net;

/**
 * 语言与区域
 */
public class WelvarenLanguage {

    /**
     * The player's region: where the device is set, its country and the SDK's language.
     */
    public static class RegionInfo {
        public String location;
        public String country;
        public String lang;
    }
}
