/*
 * Request body switching whether joining the group needs approval.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.user.CurrentUserApi;

import java.util.Locale;
import java.util.Random;

public class UpdateGroupValidateReq extends IMBaseParams {
    /**
     * isValidate uses the same 1 and 2 as the ADD_GROUP constants in GroupInfoBody.
     */
    public String groupId;
    public int isValidate; //是否需要验证     1-需要验证    2-不需要验证
    //user
    public String traceId = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
    /**
     * Captured from the current user when the request is built.
     */
    public String nickname = CurrentUserApi.getNickname();
}
