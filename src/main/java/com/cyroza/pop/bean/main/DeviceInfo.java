package com.cyroza.pop.bean.main;

import java.io.Serializable;

/**
 * Device registration response: {"result":{"code","message"},"data":{"deviceId"}}.
 */
public class DeviceInfo implements Serializable {

    public ResultBean result;
    public DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class ResultBean implements Serializable {
        public int code;
        public String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class DataBean implements Serializable {
        public String deviceId;

        public String getDeviceId() {
            return deviceId;
        }
    }
}
