/*
 * Encrypts bytes with an RSA public key given as Base64 X.509 text, and Base64-encodes results
 * onto one line. The two methods chain as encryptBASE64(encryptByPublicKey(data, key)).
 */
package com.car.cjj.android.retrofit;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密(RSA/ECB/PKCS1Padding)与Base64编码
 */
public class RSA {

    public static String encryptBASE64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * @param publicKey Base64编码的X.509公钥
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        // The key is parsed again on every call; malformed Base64 or bad key bytes throw from
        // here.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        // PKCS#1 v1.5 padding limits the input to the key size in bytes minus 11, e.g. 117 bytes
        // for a 1024-bit key. That is room enough for a 16-byte AES key; longer data makes doFinal
        // throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
