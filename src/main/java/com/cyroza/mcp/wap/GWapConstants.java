package com.cyroza.mcp.wap;

/** Settings of the web pages. */
public class GWapConstants {
    /** Debug mode of the web pages (web content debugging, test servers). */
    public static boolean GOME_DEBUG = false;
}
