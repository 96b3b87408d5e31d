package com.cyroza.pop.bean.pagecomplaint;

import java.io.Serializable;

public class PagecomDetailBean implements Serializable {
    public ResultBean result;
    public DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class ResultBean implements Serializable {
        public int code;
        public String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public static class DataBean implements Serializable {
        public String complaintId;
        /** EDIT, AUDIT, FAIL or FINISH */
        public String type;
        public int complaintType;
        public String orderNo;
        public String cmlntTime;
        public String content;
        public String reply;
        public String replyTime;
        public boolean isOverTime;

        public String getComplaintId() {
            return complaintId;
        }

        public void setComplaintId(String complaintId) {
            this.complaintId = complaintId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getComplaintType() {
            return complaintType;
        }

        public void setComplaintType(int complaintType) {
            this.complaintType = complaintType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCmlntTime() {
            return cmlntTime;
        }

        public void setCmlntTime(String cmlntTime) {
            this.cmlntTime = cmlntTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public boolean isIsOverTime() {
            return isOverTime;
        }

        public void setIsOverTime(boolean isOverTime) {
            this.isOverTime = isOverTime;
        }
    }
}
