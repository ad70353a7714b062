/*
 * Stateless helpers for request signing and payload encryption. Every call builds a fresh Mac or
 * Cipher from the key, so no state is shared between calls or threads.
 */
package com.galvovex.jingjiribao.home.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口签名与加解密，服务端用同样的算法校验和解密：
 * sign 是以 key 为密钥的 HmacSHA256，小写十六进制；
 * encrypt/decrypt 是 AES/ECB/PKCS5Padding，密钥为 key 的 MD5（16 字节），密文为 Base64（不换行）。
 */
public class SignUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String sign(String key, String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes(UTF8))) {
            // %02x treats each byte as unsigned and keeps leading zeros: -1 gives ff and 5 gives
            // 05. The 32-byte HMAC therefore always becomes 64 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String encrypt(String key, String data) throws GeneralSecurityException {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public static String decrypt(String key, String data) throws GeneralSecurityException {
        // Damaged Base64, a bad block length or a wrong key typically fails here with an exception
        // rather than returning garbled text.
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP)), UTF8);
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        // An MD5 digest is always 16 bytes, so a key string of any length yields a 128-bit AES
        // key.
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"));
        return cipher;
    }
}
