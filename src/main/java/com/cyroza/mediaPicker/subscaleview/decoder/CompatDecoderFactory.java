/*
 * Builds decoder objects by reflection from a stored class, optionally passing a Bitmap.Config to
 * a constructor. Each createInstance call yields a new instance, and reflection failures surface
 * as the declared checked exceptions.
 */
package com.cyroza.mediaPicker.subscaleview.decoder;

import android.graphics.Bitmap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CompatDecoderFactory<T> implements DecoderFactory<T> {

    private final Class<? extends T> decoderClass;
    private final Bitmap.Config bitmapConfig;

    public CompatDecoderFactory(Class<? extends T> clazz) {
        this(clazz, null);
    }

    public CompatDecoderFactory(Class<? extends T> decoderClass, Bitmap.Config bitmapConfig) {
        this.decoderClass = decoderClass;
        this.bitmapConfig = bitmapConfig;
    }

    @Override
    public T createInstance() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // With no config the no-argument constructor is used. Otherwise the class must declare a
        // public constructor taking exactly one Bitmap.Config, or getConstructor throws
        // NoSuchMethodException.
        if (this.bitmapConfig == null) {
            return this.decoderClass.newInstance();
        }
        Constructor<? extends T> ctor = this.decoderClass.getConstructor(Bitmap.Config.class);
        return ctor.newInstance(this.bitmapConfig);
    }
}
