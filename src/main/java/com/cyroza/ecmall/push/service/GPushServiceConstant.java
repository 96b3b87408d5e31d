/*
 * Holds the router URIs and Bundle keys for the gpush service. Each URI is built from a slash, the
 * module name, a slash and the method name; URI_REGISTER, for example, is "/gpush/register".
 * GPushServiceInterface's @IRoute annotations reference these URIs.
 */
package com.cyroza.ecmall.push.service;

/**
 * @desc Service 接口Constant
 */
public class GPushServiceConstant {

    /**
     * The method names stay private and only the composed URIs are public, so renaming one changes
     * the route that every caller resolves.
     */
    private static final String METHOD_INITPUSHHTTP = "initPushHttp";
    private static final String METHOD_INIT = "init";
    private static final String METHOD_REGISTER = "register";
    private static final String METHOD_ONACTIVITYRESULT = "onActivityResult";
    private static final String METHOD_UPDATEUSERTOKEN = "updateUserToken";
    private static final String METHOD_GETPUSHMESSAGE = "getPushMessage";
    private static final String METHOD_ASYNDEVICENETWORKSTATUS = "asynDeviceNetworkStatus";

    private static final String MODULE_NAME = "gpush";

    public static final String URI_INITPUSHHTTP = "/" + MODULE_NAME + "/" + METHOD_INITPUSHHTTP;
    public static final String URI_INIT = "/" + MODULE_NAME + "/" + METHOD_INIT;
    public static final String URI_REGISTER = "/" + MODULE_NAME + "/" + METHOD_REGISTER;
    public static final String URI_ONACTIVITY_RESULT = "/" + MODULE_NAME + "/" + METHOD_ONACTIVITYRESULT;
    public static final String URI_UPDATEUSERTOKEN = "/" + MODULE_NAME + "/" + METHOD_UPDATEUSERTOKEN;
    public static final String URI_GETPUSHMESSAGE = "/" + MODULE_NAME + "/" + METHOD_GETPUSHMESSAGE;
    public static final String URI_ASYNDEVICENETWORKSTATUS = "/" + MODULE_NAME + "/" + METHOD_ASYNDEVICENETWORKSTATUS;

    /**
     * This path is written out literally instead of being built from MODULE_NAME.
     */
    public static final String IMPL_GPUSHSERVICE = "/gpush/pushservice";

    /**
     * These keys name Bundle values: userId for updateUserToken, and requestCode, resultCode and
     * intent for onActivityResult.
     */
    public static final String BUNDLE_PARAMS_USERID = "userId";
    public static final String BUNDLE_PARAMS_REQUESTCODE = "requestCode";
    public static final String BUNDLE_PARAMS_RESULTCODE = "resultCode";
    public static final String BUNDLE_PARAMS_INTENT = "intent";
    public static final String BUNDLE_PARAMS_ISDEBUG= "isDebug";
    public static final String BUNDLE_PARAMS_THIRDSCHEME= "thirdScheme";

}
