package com.cyroza.mcp.share.constants;

/**
 * How the share screen shows: "00" one channel straight away, "01" the channel menu, "02"/"03" a
 * hot-spot or topic poster above its channels, "05" the picture puzzle (its text tab is "051").
 */
public class ShareMode {
    public static final String ONLY = "00";
    public static final String MENU = "01";
    public static final String POSTER_HOT = "02";
    public static final String POSTER_TOPIC = "03";
    public static final String BB_PUZZLE = "05";
    public static final String BB_TEXT = "051";

    public static boolean isPosterMode(String mode) {
        return POSTER_HOT.equals(mode) || POSTER_TOPIC.equals(mode);
    }

    public static boolean isBBPuzzleMode(String mode) {
        return BB_PUZZLE.equals(mode);
    }

    public static boolean isBBTextMode(String mode) {
        return BB_TEXT.equals(mode);
    }
}
