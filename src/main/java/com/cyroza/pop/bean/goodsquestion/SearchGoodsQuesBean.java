package com.cyroza.pop.bean.goodsquestion;

import java.io.Serializable;
import java.util.List;

public class SearchGoodsQuesBean implements Serializable {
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
        /** the status tab the found questions belong to */
        public String type;
        /** the search text (set by the screen) */
        public String search;
        public List<GoodsQuestionsBean> goodsQuestions;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        public List<GoodsQuestionsBean> getGoodsQuestions() {
            return goodsQuestions;
        }

        public void setGoodsQuestions(List<GoodsQuestionsBean> goodsQuestions) {
            this.goodsQuestions = goodsQuestions;
        }
    }
}
