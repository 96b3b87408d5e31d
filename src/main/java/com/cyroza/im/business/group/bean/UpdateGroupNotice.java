/*
 * Request body replacing the notice text of a group.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.user.CurrentUserApi;

import java.util.Locale;
import java.util.Random;

public class UpdateGroupNotice extends IMBaseParams{
    public String groupId;
    /**
     * Spelled noticeContext, the JSON name that GroupNotice maps to noticeContent.
     */
    public String noticeContext;
    //user
    public String traceId = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
    public String nickname = CurrentUserApi.getNickname();
}
