package com.cyroza.im.customerservice.appraise.bean;

import java.util.List;

/**
 * The rating form of a consultation; appraiseStatus "1" means it was rated and shows the rating.
 */
public class ImGroupChatAppraiseResponse {
    public DataInfoBean dataInfo;

    public static class DataInfoBean {
        public String appraiseStatus;
        public String appraiseUserName;
        public String content;
        public List<AppraisesListBean> serviceAppraises;
        public List<AppraisesListBean> storeAppraises;
        public List<TagListBean> problemTypes;
    }

    public static class AppraisesListBean {
        public String code;
        public String label;
        public List<TagListBean> tagList;
    }

    public static class TagListBean {
        public String code;
        public String label;
        public String selected;
    }
}
