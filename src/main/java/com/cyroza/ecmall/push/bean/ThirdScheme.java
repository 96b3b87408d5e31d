/*
 * Holds scheme, host and path strings for two vendor push channels as a value built step by step.
 * Callers chain Builder setters, each storing one string and returning the same builder, then call
 * build(), which copies all six fields into a new ThirdScheme through the private constructor. The
 * class has only getters, so its values stay fixed once built, and any field that was never set
 * stays null. It is Serializable, so it can be put into an Intent extra or a Bundle.
 */
package com.cyroza.ecmall.push.bean;

import java.io.Serializable;

public class ThirdScheme implements Serializable {

    /**
     * huawei scheme
     */
    private String huaWeiScheme;
    /**
     * huawei host
     */
    private String huaWeiHost;
    /**
     * huawei path
     */
    private String huaWeiPath;
    /**
     * oppo scheme
     */
    private String oppoScheme;
    /**
     * oppo host
     */
    private String oppoHost;
    /**
     * oppo path
     */
    private String oppoPath;

    public String getHuaWeiScheme() {
        return huaWeiScheme;
    }

    public String getHuaWeiHost() {
        return huaWeiHost;
    }

    public String getHuaWeiPath() {
        return huaWeiPath;
    }

    public String getOppoScheme() {
        return oppoScheme;
    }

    public String getOppoHost() {
        return oppoHost;
    }

    public String getOppoPath() {
        return oppoPath;
    }

    /**
     * Private, so instances come only from Builder.build(). It copies each builder field, so later
     * setter calls on the same builder don't change an object that was already built.
     */
    private ThirdScheme(Builder builder) {
        huaWeiScheme = builder.huaWeiScheme;
        huaWeiHost = builder.huaWeiHost;
        huaWeiPath = builder.huaWeiPath;
        oppoScheme = builder.oppoScheme;
        oppoHost = builder.oppoHost;
        oppoPath = builder.oppoPath;
    }

    /**
     * Prints null for unset fields, for example huaWeiScheme='null', because string concatenation
     * turns a null reference into the text null.
     */
    @Override
    public String toString() {
        return "ThirdScheme{" +
                "huaWeiScheme='" + huaWeiScheme + '\'' +
                ", huaWeiHost='" + huaWeiHost + '\'' +
                ", huaWeiPath='" + huaWeiPath + '\'' +
                ", oppoScheme='" + oppoScheme + '\'' +
                ", oppoHost='" + oppoHost + '\'' +
                ", oppoPath='" + oppoPath + '\'' +
                '}';
    }

    /**
     * Mutable and reusable: build() may be called again after more setter calls, each time giving
     * a new, independent ThirdScheme.
     */
    public static class Builder {
        private String huaWeiScheme;
        private String huaWeiHost;
        private String huaWeiPath;
        private String oppoScheme;
        private String oppoHost;
        private String oppoPath;

        public Builder setHuaWeiScheme(String huaWeiScheme) {
            this.huaWeiScheme = huaWeiScheme;
            return this;
        }

        public Builder setHuaWeiHost(String huaWeiHost) {
            this.huaWeiHost = huaWeiHost;
            return this;
        }

        public Builder setHuaWeiPath(String huaWeiPath) {
            this.huaWeiPath = huaWeiPath;
            return this;
        }

        public Builder setOppoScheme(String oppoScheme) {
            this.oppoScheme = oppoScheme;
            return this;
        }

        public Builder setOppoHost(String oppoHost) {
            this.oppoHost = oppoHost;
            return this;
        }

        public Builder setOppoPath(String oppoPath) {
            this.oppoPath = oppoPath;
            return this;
        }

        public ThirdScheme build() {
            return new ThirdScheme(this);
        }

        /**
         * Same format as the outer toString but labelled Builder, useful for inspecting values
         * before build().
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "huaWeiScheme='" + huaWeiScheme + '\'' +
                    ", huaWeiHost='" + huaWeiHost + '\'' +
                    ", huaWeiPath='" + huaWeiPath + '\'' +
                    ", oppoScheme='" + oppoScheme + '\'' +
                    ", oppoHost='" + oppoHost + '\'' +
                    ", oppoPath='" + oppoPath + '\'' +
                    '}';
        }
    }
}
