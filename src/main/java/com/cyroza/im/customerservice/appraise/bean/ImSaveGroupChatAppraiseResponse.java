package com.cyroza.im.customerservice.appraise.bean;

/**
 * resCode "Y" is saved.
 */
public class ImSaveGroupChatAppraiseResponse {
    public DataInfoBean dataInfo;

    public static class DataInfoBean {
        public String resCode;
        public String resMsg;
    }
}
