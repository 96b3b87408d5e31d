/*
 * Base request body that stamps each instance with a random 11-digit traceid.
 */
package com.cyroza.pop.popim.bean.request;

import java.util.Locale;
import java.util.Random;

public class BasePopRequest {

    /**
     * Locale.ROOT keeps '.' as the decimal separator, so substring(2, 13) always skips exactly
     * "0.".
     */
    String traceid = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);

    public BasePopRequest() {
    }


}
