package com.cyroza.im.customerservice.list.bean;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.manager.UrlManager;

import java.util.Locale;
import java.util.Random;

public class CustomerServiceGroupInfoReq {
    String appId = UrlManager.configUrl;
    /**
     * traceId is the 11 characters after the leading "0." of a random double written with 15 decimals, e.g.
     * "0.123456789012345" gives "12345678901".
     */
    String traceId = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
    public int osType;
    public int groupType;
    public int userType = CurrentUserApi.getUserType();
    public int[] groupChatTypes;
    public String groupId;
}
