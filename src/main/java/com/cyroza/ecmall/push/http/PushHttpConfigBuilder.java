/*
 * Configuration snapshot for push HTTP calls, assembled with the nested Builder and read through
 * getters by PushHttpManager.init. Each Builder setter returns the builder for chaining, and
 * fields never set stay null. build copies the builder's current values into a new object, so
 * later builder calls do not change objects already built. The parameter map is not copied,
 * though: the caller's map is shared by reference.
 */
package com.cyroza.ecmall.push.http;

import java.util.Map;

public class PushHttpConfigBuilder {
    private String mBaseUrl;
    private Map<String, String> mGparms;
    private String mUserAgent;
    private String pushAppKey;

    public String getmUserAgent() {
        return mUserAgent;
    }

    public Map<String, String> getmGparms() {
        return mGparms;
    }

    public String getmBaseUrl() {
        return mBaseUrl;
    }

    public String getPushAppKey() {
        return pushAppKey;
    }

    private PushHttpConfigBuilder(Builder builder) {
        this.mBaseUrl = builder.mBaseUrl;
        this.mUserAgent = builder.mUserAgent;
        this.mGparms = builder.mGparms;
        this.pushAppKey = builder.pushAppKey;
    }

    public static final class Builder {
        private String mBaseUrl;
        private Map<String, String> mGparms;
        private String mUserAgent;
        private String pushAppKey;

        public Builder() {
        }

        public Builder baseUrl(String baseUrl) {
            this.mBaseUrl = baseUrl;
            return this;
        }

        public Builder userAgent(String userAgent) {
            this.mUserAgent = userAgent;
            return this;
        }

        /**
         * Stores the map reference itself; later changes the caller makes to the map show through
         * in every config built from this builder.
         */
        public Builder gparms(Map<String, String> gParms) {
            this.mGparms = gParms;
            return this;
        }

        public Builder pushAppKey(String pushAppKey) {
            this.pushAppKey = pushAppKey;
            return this;
        }


        public PushHttpConfigBuilder build() {
            return new PushHttpConfigBuilder(this);
        }

    }
}
