package com.welvaren.net.crypto;

import android.util.Base64;

/**
 * Base64 编解码
 */
public class ByteCodec {

    /**
     * Decodes Base64 text (line breaks allowed, as in PEM bodies) to bytes.
     */
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
