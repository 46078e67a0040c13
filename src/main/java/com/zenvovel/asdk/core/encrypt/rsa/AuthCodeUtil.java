/*
 * Hashes text as UTF-8 with MD5 and returns 32 lowercase hex characters; a missing algorithm
 * becomes an unchecked exception.
 */
package com.zenvovel.asdk.core.encrypt.rsa;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AuthCodeUtil {
    public static String MD52(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros, so a digest starting with byte 0x0a prints as "0a…"
            // rather than "a…"; signum 1 keeps the number positive.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
