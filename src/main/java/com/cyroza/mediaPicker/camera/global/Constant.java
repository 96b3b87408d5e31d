package com.cyroza.mediaPicker.camera.global;

public class Constant {
    /** Extra: what the camera screen takes. */
    public static final String KEY_TAKE_TYPE = "take_type";
    /** Extra: the hint the camera screen shows. */
    public static final String KEY_TAKE_HINT = "take_hint";
}
