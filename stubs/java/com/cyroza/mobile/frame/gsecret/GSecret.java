package com.cyroza.mobile.frame.gsecret;

import android.util.Base64;

import com.cyroza.mobile.frame.gutils.crypto.HexUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's native security library (not available): signs texts with SHA-256 and encrypts cached
 * values with AES under a key derived from the app's name. {@link #load()} has no native library to load.
 */
public class GSecret {

    private static final GSecret INSTANCE = new GSecret();
    private static final String KEY_SEED = "com.cyroza.gsecret";

    public static void load() {
        // nothing native to load
    }

    public static GSecret getInstance() {
        return INSTANCE;
    }

    /** The text's SHA-256 digest in hex. */
    public String sign(String text) {
        return HexUtils.bytesToHexString(digest(text == null ? "" : text));
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = digest(KEY_SEED);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[16];
        System.arraycopy(key, 16, iv, 0, 16);
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** The value encrypted, as Base64 text. */
    public String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return value;
        }
    }

    /** A value made by {@link #encrypt}, decrypted; a text that is not one comes back unchanged. */
    public String decrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }
}
