/*
 * Holds IM HTTP settings; its private constructor allows instances only from within this class.
 */
package com.cyroza.im.config.config;

public class IMHttpConfig {

    private IMHttpConfig(){

    }


}
