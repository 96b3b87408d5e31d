package com.cyroza.im.appraise.bean.request;

import java.util.List;
import retrofit2.BaseRequest;

/**
 * A rating of a video shopping guide: grade code and chosen tags.
 */
public class CommitAppraiseRequest extends BaseRequest {
    public String appriseCode;
    public List<String> selectTags;
    public String inviterUserId;
    public String groupId;
    public String consultId;
    public String videoId;
    public String source;
    public String isNew;
}
