/*
 * Request body for joining or leaving the group given by groupId.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.user.CurrentUserApi;

import java.util.Locale;
import java.util.Random;

public class AddOrQuitGroup extends IMBaseParams{
    public String groupId;
    //user
    public String traceId = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
    /**
     * Captured once when the request object is built.
     */
    public String nickname = CurrentUserApi.getNickname();
}
