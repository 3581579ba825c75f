/*
 * Encrypts and decrypts text with AES-256 in GCM mode. secretKey hashes the passphrase into a
 * 32-byte key, encrypt prefixes a fresh IV and Base64-encodes the result, and decrypt reverses
 * these steps, taking the IV back from the front.
 */
package com.cybedex.acg.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM of a text with a key made from a passphrase (its SHA-256). The cipher text, after its
 * random 12-byte IV, is Base64 on one line; decrypt gives null for a wrong key or damaged text.
 */
public class AES {

    private static SecretKeySpec secretKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }

    public static String encrypt(String strToEncrypt, String secret) {
        try {
            byte[] iv = new byte[12];
            // A new IV on every call gives the same text a different cipher text each time; GCM
            // must never reuse an IV with one key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(secret), new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(strToEncrypt.getBytes(StandardCharsets.UTF_8));
            // Layout: 12 IV bytes, then the cipher text and its 16-byte tag. A 5-byte text gives
            // 33 bytes, which is 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String strToDecrypt, String secret) {
        try {
            byte[] in = Base64.decode(strToDecrypt, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the IV and the rest is cipher text plus tag. Input shorter
            // than 12 bytes throws here and so yields null.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(secret), new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
