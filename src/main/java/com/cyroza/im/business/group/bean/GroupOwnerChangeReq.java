/*
 * Request body handing group ownership to the user given by ownerId.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.user.CurrentUserApi;

import java.util.Locale;
import java.util.Random;

public class GroupOwnerChangeReq extends IMBaseParams {

    public String groupId;
    /**
     * The new owner's id, nickname and user type; the nickname field below is the caller's own.
     */
    public String ownerId;
    public String ownerNickname;
    public int ownerUserType;

    //用户
    public String traceId = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
    public String nickname = CurrentUserApi.getNickname();

}
