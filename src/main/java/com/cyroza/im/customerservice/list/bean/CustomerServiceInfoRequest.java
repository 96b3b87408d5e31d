/*
 * Request body for looking up a group's customer-service account info. appId and userType are read
 * when the object is built, and the constructor sets traceId from a random double.
 */
package com.cyroza.im.customerservice.list.bean;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.manager.UrlManager;

import java.util.Random;

public class CustomerServiceInfoRequest {
    public String appId = UrlManager.configUrl;
    public String groupId;
    public String traceId;
    public int userType = CurrentUserApi.getUserType();


    public CustomerServiceInfoRequest() {
        // For example "0.12345678901234" becomes "12345678901"; strings of 13 characters or fewer,
        // such as exponent forms, are kept whole.
        String s = String.valueOf(new Random().nextDouble());
        if (s.length() > 13) {
            s = s.substring(2, 13);
        }
        traceId = s;
    }
}
