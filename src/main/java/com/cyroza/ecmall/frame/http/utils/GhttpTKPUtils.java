package com.cyroza.ecmall.frame.http.utils;

import java.security.SecureRandom;

/** Random per-request keys ("tpk") for the signature. */
public class GhttpTKPUtils {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();

    /** 16 random letters and digits. */
    public static String getRandomTpK() {
        char[] out = new char[16];
        for (int i = 0; i < out.length; i++) {
            out[i] = CHARS[RANDOM.nextInt(CHARS.length)];
        }
        return new String(out);
    }
}
