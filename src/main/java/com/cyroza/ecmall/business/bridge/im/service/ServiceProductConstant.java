/*
 * Holds mutable static values; ServiceBridge reads productIdKey as its extra key.
 */
package com.cyroza.ecmall.business.bridge.im.service;

public class ServiceProductConstant {
    public static int defaultProductMode = 1;
    public static String productIdKey;
    public static int productStatus;
}
