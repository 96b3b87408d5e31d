/*
 * Builds a CMS promotion URL by putting keyProms in place of the fixed page name. With keyProms
 * "abc", ".../promotion/promscms/promscms.jsp" becomes ".../promotion/promscms/abc.jsp". A base
 * URL without that page name is returned unchanged, and keyProms is not used.
 */
package com.cyroza.ecmall.business.cms.task;

import android.content.Context;

import com.cyroza.ecmall.business.utils.CMSBaseUrl;
import com.cyroza.ecmall.core.task.BaseTask;

/**
 * 这个基类主要作用是根据keyProms来拼接url
 */
public class CMSBaseTask<T> extends BaseTask<T> {
    protected String keyProms;

    public CMSBaseTask(Context context, boolean isShowToast, boolean showProgress, String keyProms) {
        super(context, isShowToast, showProgress);
        this.keyProms = keyProms;
    }

    @Override
    public String getServerUrl() {
        String url = CMSBaseUrl.promotionCmsUrl;
        String targetStr = "promotion/promscms/promscms.jsp";
        if (!url.contains(targetStr)) {
            return url;
        }
        url = url.replace(targetStr, "promotion/promscms/") + keyProms + ".jsp";
        return url;
    }
}
