package com.mx.router.converter;

import android.view.View;

/** A view handed over by a route, given as is to a receiver that takes a View. */
public class ViewConverter implements DataConverter {

    @Override
    public boolean canConvert(Object value, Class<?> type) {
        return value instanceof View && type.isAssignableFrom(View.class);
    }

    @Override
    public Object convert(Object value, Class<?> type) {
        return value;
    }
}
