package com.cyroza.im.customerservice.chat.bean.extra;

import java.util.List;

/**
 * Session card: who serves, what product it is about, the notices to show and the order reminder.
 */
public class NeedTextExtra {
    public String needText;
    public String staffId;
    public String storeId;
    public String skuno;
    public String brandcode;
    public String categoryid;
    public int remindType;
    public String remindWord;
    public List<CustomerServiceNotice> notices;

    public boolean isNeedText() {
        return "1".equals(needText);
    }

    public static class CustomerServiceNotice {
        public String title;
        public String name;
    }
}
