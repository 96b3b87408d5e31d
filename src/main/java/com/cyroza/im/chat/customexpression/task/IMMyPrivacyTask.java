package com.cyroza.im.chat.customexpression.task;

import android.content.Context;

import com.cyroza.ecmall.core.task.BaseTask;

/**
 * Fetches from the user mobile secret URL, with getTClass naming IMPrivacyBean as the result type.
 */
public class IMMyPrivacyTask extends BaseTask<IMPrivacyBean> {

    public IMMyPrivacyTask(Context context) {
        super(context);
    }

    @Override
    public String getServerUrl() {
        return IMMyPrivacyConstants.userMobileSecretUrl;
    }

    @Override
    public Class<IMPrivacyBean> getTClass() {
        return IMPrivacyBean.class;
    }
}
