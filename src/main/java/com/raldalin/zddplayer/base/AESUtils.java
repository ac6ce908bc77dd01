/*
 * Holds the API app id and signing key as mutable statics, and signs text with HMAC-SHA256 as
 * lower-case hex. toHex is package-visible so MD5 shares the same hex encoding. Any exception
 * while signing, including a null message or secret, is logged and returns an empty string instead
 * of being thrown.
 */
package com.raldalin.zddplayer.base;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口签名：appid 与签名密钥（真实值不在代码中，此处为占位值）
 */
public class AESUtils {
    public static String appid = "API_APP_ID_PLACEHOLDER";
    public static String key = "API_SIGN_KEY_PLACEHOLDER";

    /**
     * HMAC-SHA256 of message under secret, as lower-case hex.
     */
    public static String sha256_HMAC(String message, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] bytes = mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
            return toHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two digits, high nibble first. The mask drops sign extension: byte
            // -1 gives ff and byte 10 gives 0a, so the output is always twice the input length.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
