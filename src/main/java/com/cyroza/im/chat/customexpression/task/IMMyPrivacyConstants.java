package com.cyroza.im.chat.customexpression.task;

import com.cyroza.ecmall.core.app.AppConstants;

public class IMMyPrivacyConstants extends AppConstants {
    /**
     * Evaluated once, when this class is first loaded, from the serverHost value at that moment.
     */
    public final static String userMobileSecretUrl = AppConstants.serverHost + "/profile/profileNewRequire/getUserMobileSecret.jsp";
}
