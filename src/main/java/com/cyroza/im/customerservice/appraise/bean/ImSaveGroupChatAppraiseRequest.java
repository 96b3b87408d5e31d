package com.cyroza.im.customerservice.appraise.bean;

import java.util.List;
import retrofit2.BaseRequest;

/**
 * A rating of a consultation: scores, tags and whether the problem was solved.
 */
public class ImSaveGroupChatAppraiseRequest extends BaseRequest {
    public String consultId;
    public String serviceScore;
    public String storeFlag;
    public String storeScore;
    public String problemType;
    public String content;
    public List<TypesBean> serviceTypes;
    public List<TypesBean> storeTypes;
}
