/*
 * Holds the detail response for a single goods question. It has a result part with an int code and
 * a message, and a data part with the question text, goods name and SKU, feedback, formatted post
 * and reply times, a status, a reason string and an int question type. The outer type and both
 * nested types implement Serializable, and every field is a String or an int, so a filled instance
 * can go through Java serialization as a whole.
 */
package com.cyroza.pop.bean.goodsquestion;

import java.io.Serializable;

public class GoodsQuesDetailBean  implements Serializable {

    /**
     * Stays null until setResult is called; nothing in this class checks the code against whether
     * data is present.
     */
    private ResultBean result;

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

    /**
     * Declared after its accessors; where a field sits in the class has no effect on the getters
     * and setters that read it.
     */
    private DataBean data;

    public static class ResultBean implements Serializable {

        private int code;
        private String message;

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

        private String feedBack;
        private String replyTimeFormat;
        private String goodsSKU;
        private String question;
        private String goodsName;
        private String postTimeFormat;
        /**
         * status is a String here, while GoodsQuestionsBean holds its status as an int, so values
         * moved between the two types need converting.
         */
        private String status;
        private String noCheckReason;
        /**
         * Primitive, so it reads 0 when nothing has set it.
         */
        private int quesType;
        private String statusDisplay;

        public int getQuesType() {
            return quesType;
        }

        public void setQuesType(int quesType) {
            this.quesType = quesType;
        }

        public String getFeedBack() {
            return feedBack;
        }

        public void setFeedBack(String feedBack) {
            this.feedBack = feedBack;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getNoCheckReason() {
            return noCheckReason;
        }

        public void setNoCheckReason(String noCheckReason) {
            this.noCheckReason = noCheckReason;
        }

        public String getGoodsSKU() {
            return goodsSKU;
        }

        public void setGoodsSKU(String goodsSKU) {
            this.goodsSKU = goodsSKU;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getReplyTimeFormat() {
            return replyTimeFormat;
        }

        public void setReplyTimeFormat(String replyTimeFormat) {
            this.replyTimeFormat = replyTimeFormat;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPostTimeFormat() {
            return postTimeFormat;
        }

        public void setPostTimeFormat(String postTimeFormat) {
            this.postTimeFormat = postTimeFormat;
        }

        /**
         * The accessors are named getDisplay and setDisplay but read and write statusDisplay, so a
         * mapper that binds by field name sees statusDisplay and one that binds by accessor name
         * sees display.
         */
        public String getDisplay() {
            return statusDisplay;
        }

        public void setDisplay(String statusDisplay) {
            this.statusDisplay = statusDisplay;
        }
    }
}
