package com.cyroza.smart.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The request signature of the live-streaming service: MD5 (hex) of the app id, user id, client
 * id, trace id and time joined by "_".
 */
public class MUtils {

    public static String getSignature(String appId, String userId, String clientId, int traceId, long time) {
        String text = appId + "_" + userId + "_" + clientId + "_" + traceId + "_" + time;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
