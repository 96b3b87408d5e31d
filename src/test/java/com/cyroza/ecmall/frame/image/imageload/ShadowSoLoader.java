package com.cyroza.ecmall.frame.image.imageload;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test side (robolectric.properties): Fresco.initialize calls SoLoader.init, which needs native code; under the JVM
 * SoLoader runs in its test mode, so GImageLoader.init works at the application's start as on a device.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
