/*
 * Makes random alphanumeric keys and AES-encrypts UTF-8 text into one-line Base64. A key from
 * getRandomKey can go straight into encrypt when its length is 16, 24 or 32.
 */
package com.car.cjj.android.retrofit;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密(AES/ECB/PKCS5Padding，结果为Base64)
 */
public class AESUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**随机的字母数字密钥*/
    public static String getRandomKey(int length) {
        // Each character is drawn uniformly from the 62 letters and digits; a length of 0 or less
        // gives an empty string.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String encrypt(String key, String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key bytes are the string's UTF-8 bytes, and AES accepts only 16, 24 or 32 of them.
        // An ASCII key from getRandomKey(16) gives 16 bytes; any other length throws here.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        // NO_WRAP keeps the Base64 output on a single line.
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
