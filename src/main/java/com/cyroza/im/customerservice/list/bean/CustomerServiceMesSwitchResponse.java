package com.cyroza.im.customerservice.list.bean;

import java.util.List;

/**
 * A shop's message switch and the reasons it may give for turning it off; status "200" is success.
 */
public class CustomerServiceMesSwitchResponse {
    public String status;
    public String msg;
    public MesSwitchData data;

    public static class MesSwitchData {
        public int msgSwitch;
        public List<Reason> reasons;

        public static class Reason {
            public String id;
            public String title;
            public boolean checked;
        }
    }
}
