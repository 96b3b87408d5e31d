package com.cyroza.im.customerservice.appraise.bean;

import retrofit2.BaseRequest;

/**
 * Asks for the rating form, or the given rating, of a consultation.
 */
public class ImGetGroupChatAppraiseRequest extends BaseRequest {
    public String consultId;
}
