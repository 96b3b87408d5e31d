/*
 * Request body for an invite's details, identified by group, inviter and creation time.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.user.CurrentUserApi;

import java.util.Locale;
import java.util.Random;

public class GroupInviteDetailReq extends IMBaseParams{
    //param
    public String groupId;
    public String inviterId;
    /**
     * Numeric, unlike the string id fields beside it.
     */
    public long createTime;
    //user
    public String traceId = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
    public String nickname = CurrentUserApi.getNickname();
}
