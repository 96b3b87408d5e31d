/*
 * Generic result wrapper whose nested DataEntity exposes a response code and a message through
 * read-only getters.
 */
package com.cyroza.pop.popcomlib.helper;

public class HttpResult<T> {

    public static class DataEntity{
        private int code;
        private String message;

        public int getCode() {
            return code;
        }


        public String getMessage() {
            return message;
        }
    }
}
