package com.cyroza.pop.bean.goodsquestion;

import java.io.Serializable;
import java.util.List;

public class GoodsQuesListBean implements Serializable {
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
        public int totalPage;
        /** questions waiting for a reply */
        public int editingCount;
        /** replies waiting for review */
        public int auditedCount;
        public List<GoodsQuestionsBean> goodsQuestions;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getEditingCount() {
            return editingCount;
        }

        public void setEditingCount(int editingCount) {
            this.editingCount = editingCount;
        }

        public int getAuditedCount() {
            return auditedCount;
        }

        public void setAuditedCount(int auditedCount) {
            this.auditedCount = auditedCount;
        }

        public List<GoodsQuestionsBean> getGoodsQuestions() {
            return goodsQuestions;
        }

        public void setGoodsQuestions(List<GoodsQuestionsBean> goodsQuestions) {
            this.goodsQuestions = goodsQuestions;
        }
    }
}
