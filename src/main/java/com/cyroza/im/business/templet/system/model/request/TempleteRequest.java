package com.cyroza.im.business.templet.system.model.request;

import retrofit2.BaseRequest;

/**
 * Asks for one page of a business's template messages.
 */
public class TempleteRequest extends BaseRequest {
    public int businessType;
    public int pageIndex;
}
