/*
 * Supplies fixed request parameters: the app id read from IMApi, and a random numeric string.
 */
package com.cyroza.im.common.http.utils;

import com.cyroza.im.business.group.IMApi;

import java.util.Random;

/**
 * des:固定参数工具类
 */
public class GomeParamUtils {

    public static String getAppId(){
        return IMApi.IMParam.AppId.getValue();
    }

    /**
     * @desc 取随机数
     */
    public static String getRandomNumber() {
        String random = String.valueOf((new Random()).nextDouble());
        // Takes characters 2 to 12 of the double's text, dropping the leading "0."; for example,
        // 0.7320508075688772 gives "73205080756".
        return random.substring(2, 13);
    }
}
