/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lower-case hex characters through
 * AESUtils.toHex; null is hashed as the empty string.
 */
package com.raldalin.zddplayer.base;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * MD5 of the UTF-8 bytes of str, as lower-case hex.
     */
    public static String GetMD5Code(String str) {
        if (str == null) {
            str = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return AESUtils.toHex(md.digest(str.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this only wraps a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
