package com.cyroza.rtc.model;

import java.util.List;

/**
 * The answer of open/queryvideobg: the green-screen backgrounds, each with the URL of its media file.
 */
public class GreenScreenResult {
    private List<Background> data;

    public List<Background> getData() {
        return data;
    }

    public static class Background {
        public String mediaurl;
    }
}
