/*
 * Holds one application key as a static field that any code can read or overwrite.
 */
package com.cyroza.sganalytics;

public class AppConstants {
    public static String appKey;
}
