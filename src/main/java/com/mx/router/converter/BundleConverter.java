package com.mx.router.converter;

import android.os.Bundle;

/** A route's parameters given as a Bundle to a receiver that takes one. */
public class BundleConverter implements DataConverter {

    @Override
    public boolean canConvert(Object value, Class<?> type) {
        return value instanceof Bundle && type.isAssignableFrom(Bundle.class);
    }

    @Override
    public Object convert(Object value, Class<?> type) {
        return new Bundle((Bundle) value);
    }
}
