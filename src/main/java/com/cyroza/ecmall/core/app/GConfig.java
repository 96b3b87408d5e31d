package com.cyroza.ecmall.core.app;

/** Which server environment the web pages come from: 1 dev, 2 test, 3 UAT, 4 production. */
public class GConfig {
    public static int plusIndex = 4;
}
