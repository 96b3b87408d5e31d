package com.mx.router.converter;

import androidx.fragment.app.Fragment;

/** A fragment class named by a route, made into a fragment. */
public class FragmentConverter implements DataConverter {

    @Override
    public boolean canConvert(Object value, Class<?> type) {
        return value instanceof Class && Fragment.class.isAssignableFrom((Class<?>) value)
                && type.isAssignableFrom(Fragment.class);
    }

    @Override
    public Object convert(Object value, Class<?> type) {
        try {
            return ((Class<?>) value).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create fragment " + value, e);
        }
    }
}
