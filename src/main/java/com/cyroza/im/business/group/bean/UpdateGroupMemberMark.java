/*
 * Request body setting a mark for the group given by groupId.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.user.CurrentUserApi;

import java.util.Locale;
import java.util.Random;

public class UpdateGroupMemberMark extends IMBaseParams{
    //param
    public String groupId;
    public String mark;
    //user
    public String traceId = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
    public String nickname = CurrentUserApi.getNickname();
}
