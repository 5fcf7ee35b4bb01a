/*
 * Checks a SHA-1 RSA signature over the UTF-8 bytes of a text. The public key and the signature
 * are both decoded by ByteCodec first. Any exception is printed, sent to ErrorReporter and turned
 * into false, so false means either a bad signature or a failure to check it.
 */
package com.welvaren.net.crypto;

import com.welvaren.net.ErrorReporter;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 *
 *
 * RSA验签
 * 
 */
public final class RsaVerifier {
    /**
     * RSA验签名检查
     * @param signatureText 需要验证的内容
     * @param sign RSA签名
     * @param publicKey 公有密钥
     * @return 验签是否成功
     */
    public static boolean verifySignature(String signatureText, String sign, String publicKey) {
        boolean bverify = false;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = ByteCodec.decode(publicKey);
            // The decoded key bytes must be in X.509 public key form, or generatePublic throws and
            // the method returns false.
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            //验证签名是否正常
            Signature signet = Signature.getInstance("SHA1WithRSA");
            signet.initVerify(pubKey);
            // The same UTF-8 bytes that were signed must be fed in here. Any other encoding of the
            // text fails verification.
            signet.update(signatureText.getBytes("utf-8"));
            bverify = signet.verify(ByteCodec.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }

        return bverify;
    }
}
