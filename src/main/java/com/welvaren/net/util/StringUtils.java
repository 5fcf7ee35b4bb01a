package com.welvaren.net.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * Null and "" are empty; whitespace is not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
