/*
 * Common request fields, filled from the current user and IM app id at construction.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.business.group.IMApi;

public class IMBaseParams {
    public int userType = CurrentUserApi.getUserType();
    public String appId = IMApi.IMParam.AppId.getValue();
}
