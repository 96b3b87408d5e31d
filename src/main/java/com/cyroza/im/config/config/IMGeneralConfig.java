/*
 * Plain holder of general IM settings whose fields start as enabled, mode 0, empty strings and all
 * logging flags off.
 */
package com.cyroza.im.config.config;

public class IMGeneralConfig {

    private static final String TAG = "IMGeneralConfig";

    private boolean enabled = true;

    private boolean debugLog = false;

    private int mode = 0;

    private String name = "";

    private String value = "";

    private String label = "";

    private boolean verbose = false;
}
