package com.cyroza.im.appraise.bean;

/**
 * Result of a submitted rating; surveyUrl, when set, is opened next.
 */
public class AppraiseDataInfoBean {
    public String surveyUrl;
}
