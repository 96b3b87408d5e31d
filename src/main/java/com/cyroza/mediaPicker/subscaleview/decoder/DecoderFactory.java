/*
 * Supplies new objects of type T on demand, reporting reflection-style failures as checked
 * exceptions.
 */
package com.cyroza.mediaPicker.subscaleview.decoder;

import java.lang.reflect.InvocationTargetException;

public interface DecoderFactory<T> {

    T createInstance() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
