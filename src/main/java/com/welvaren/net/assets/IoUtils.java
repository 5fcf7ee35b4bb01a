package com.welvaren.net.assets;

import java.io.Closeable;

/**
 * IO工具类
 */
public class IoUtils {

    /**
     * Closes the stream if there is one, ignoring any error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
