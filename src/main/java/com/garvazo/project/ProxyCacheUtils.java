/*
 * Hashes a string for the cache proxy: computeMD5 digests its UTF-8 bytes and writes the 16-byte
 * result as 32 lower-case hex characters.
 */
package com.garvazo.project;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the cache proxy.
 */
public class ProxyCacheUtils {

    /**
     * The MD5 hash of a string, as lower-case hex.
     */
    public static String computeMD5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // %02x pads each byte to two digits, so 0x0a gives "0a", and a negative byte
                // prints unsigned, so -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
