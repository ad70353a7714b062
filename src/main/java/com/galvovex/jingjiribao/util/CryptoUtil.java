/*
 * One static method turns a string into a 32-character hex digest, with no state and no key.
 */
package com.galvovex.jingjiribao.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密：UTF-8 字节的 MD5，小写十六进制。同一密码总得到同一结果，服务端存的和比对的都是它。
 */
public class CryptoUtil {

    public static String encrypt(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")))) {
                // %02x on a negative byte formats its unsigned value, so -1 gives ff and every
                // byte yields exactly two digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
