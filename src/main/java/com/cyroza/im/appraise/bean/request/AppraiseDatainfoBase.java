package com.cyroza.im.appraise.bean.request;

import com.cyroza.im.appraise.bean.AppraiseDataInfoBean;

/**
 * Reply to a submitted rating.
 */
public class AppraiseDatainfoBase {
    public String isSuccess;
    public String failReason;
    public AppraiseDataInfoBean dataInfo;
}
