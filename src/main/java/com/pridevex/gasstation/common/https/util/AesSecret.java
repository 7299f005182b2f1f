package com.pridevex.gasstation.common.https.util;

import android.util.Base64;

import com.pridevex.gasstation.common.util.Constant;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes an AES-encrypted response body (Base64, AES/ECB/PKCS5Padding) with the secret key that
 * the login answer gave.
 */
public class AesSecret {
    public static String decode(String body) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key is the UTF-8 bytes of the stored secret, so it must be 16, 24 or 32 bytes long
        // or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Constant.mPreManager.getSecretKey().getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(body, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
