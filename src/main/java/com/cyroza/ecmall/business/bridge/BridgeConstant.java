/*
 * Holds the prefixes that the bridges start their links with, each copied from an AppConstants
 * field when this class is initialised.
 */
package com.cyroza.ecmall.business.bridge;

import com.cyroza.ecmall.core.app.AppConstants;

public class BridgeConstant {
    public final static String defaultScheme = AppConstants.mobileHomeUrl;
    public final static String bridgeScheme = AppConstants.uUrl;
    public final static String secondaryScheme = AppConstants.vMobileUrl;
    public final static String fallbackScheme = AppConstants.helpUrl;
}
