package com.cyroza.mobile.frame.safe;

/**
 * Stand-in for the outside risk-control SDK this wrapper hands on to (not available): no device risk token can be
 * made, so every load answers with an empty token, which the callers treat as "no token".
 */
public class GDXRisk {

    public interface TokenCallback {
        void onTokenSuccess(String token);
    }

    public static void loadRiskToken(TokenCallback callback) {
        if (callback != null) {
            callback.onTokenSuccess("");
        }
    }
}
