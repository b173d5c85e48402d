/*
 * Computes MD5 digests, either as the raw 16 bytes or as their hex text.
 */
package sjz.cn.bill.dman.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import sjz.cn.bill.dman.common.Utils;

/**
 * MD5 摘要
 */
public class MD5 {

    /**
     * 16字节的摘要（MyAES 用作 AES-128 的密钥）
     */
    public static byte[] enc16(String content) {
        try {
            // getBytes() uses the platform default charset, UTF-8 on Android, so the same text
            // always gives the same 16 bytes.
            return MessageDigest.getInstance("MD5").digest(content.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 32位十六进制的摘要
     */
    public static String enc32(String content) {
        return Utils.toHex(enc16(content));
    }
}
