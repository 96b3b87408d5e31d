package com.cyroza.im.appraise.bean.request;

import retrofit2.BaseRequest;

/**
 * Asks for the rating form of a guide session.
 */
public class GetAppraiseRequest extends BaseRequest {
    public String videoId;
    public String consultId;
    public String source;
}
