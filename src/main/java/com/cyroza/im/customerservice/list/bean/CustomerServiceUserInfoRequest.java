/*
 * Request body for one customer-service agent's profile within a group. appId and userType are
 * read when the object is built, and traceId comes from a random double.
 */
package com.cyroza.im.customerservice.list.bean;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.manager.UrlManager;

import java.util.Random;

public class CustomerServiceUserInfoRequest {
    public String groupId;
    public int userType = CurrentUserApi.getUserType();
    public String appId = UrlManager.configUrl;

    public String traceId;
    public long customerId;

    public CustomerServiceUserInfoRequest() {
        String s = String.valueOf(new Random().nextDouble());
        // traceId drops the first two characters and keeps at most 11 more, e.g. "0.5" gives "5"
        // and "0.12345678901234" gives "12345678901".
        if(s.length()>2) {
            traceId = s.length() > 13 ? s.substring(2, 13) : s.substring(2);
        }
    }

}
