/*
 * Holds a device list reply: a data payload naming the current device, a PC device and a list of
 * further devices, plus a result code and message.
 */
package com.cyroza.pop.bean.setting;

import java.io.Serializable;
import java.util.List;

public class DeviceListInfo implements Serializable {

    public DataBean data;
    public ResultBean result;

    public static class DataBean {

        public CurrentBean current;
        public PcBean pc;
        /**
         * Each entry has the same id, name and login-time fields as the current and PC blocks,
         * with login time kept as a string.
         */
        public List<ListBean> list;

        public static class CurrentBean {

            public int deviceId;
            public String deviceName;
            public String loginTime;
        }

        public static class PcBean {

            public int deviceId;
            public String deviceName;
            public String loginTime;
        }

        public static class ListBean {

            public int deviceId;
            public String deviceName;
            public String loginTime;
        }
    }

    public static class ResultBean {

        public int code;
        public String message;
    }
}
