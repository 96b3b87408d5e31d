package com.mx.router.converter;

/** Turns a route parameter into the type a receiver wants. */
public interface DataConverter {

    boolean canConvert(Object value, Class<?> type);

    Object convert(Object value, Class<?> type);
}
