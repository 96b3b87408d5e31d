package com.cyroza.ecmall.core.measure;

/** Keys of the measure (commodity) form. */
public class GomeMeasure {

    /** The commodity info the form is opened for. */
    public static final String EXTRA_MEASURE_KEY = "extra_measure_key";
}
