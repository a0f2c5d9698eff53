/*
 * Hashes text with a named MessageDigest algorithm into hex.
 */
package com.tortenix.core.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    /**
     * Digest of the UTF-8 bytes of text as lower-case hex (64 chars for "SHA-256").
     */
    public static String sha256(String text, String algorithm) {
        // An unknown algorithm name surfaces as IllegalArgumentException.
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing 0x100 keeps a leading zero: byte 0x0a gives "10a", and substring(1)
                // leaves "0a".
                sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
