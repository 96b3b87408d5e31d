package com.cyroza.rtc.model;

/**
 * A beauty effect template of the meeting service: its name, and where its Android package is fetched.
 */
public class BeautyInfo {
    private String name;
    private String englishName;
    private String androidUrl;

    public String getName() {
        return name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }
}
