package com.cyroza.pop.bean.appraise;

import java.io.Serializable;
import java.util.List;

public class GoodsAppraiseListBean implements Serializable {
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
        public int totalCount;
        public int totalPageCount;
        public int num_unReplied;
        /** the tab ("0".."3") a search result belongs to */
        public String appraise_flag;
        /** the search text (set by the screen) */
        public String mSearch;
        public List<GoodsAppraiseBean> goodsAppraiseList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPageCount() {
            return totalPageCount;
        }

        public void setTotalPageCount(int totalPageCount) {
            this.totalPageCount = totalPageCount;
        }

        public int getNum_unReplied() {
            return num_unReplied;
        }

        public void setNum_unReplied(int num_unReplied) {
            this.num_unReplied = num_unReplied;
        }

        public String getAppraise_flag() {
            return appraise_flag;
        }

        public void setAppraise_flag(String appraise_flag) {
            this.appraise_flag = appraise_flag;
        }

        public String getmSearch() {
            return mSearch;
        }

        public void setmSearch(String mSearch) {
            this.mSearch = mSearch;
        }

        public List<GoodsAppraiseBean> getGoodsAppraiseList() {
            return goodsAppraiseList;
        }

        public void setGoodsAppraiseList(List<GoodsAppraiseBean> goodsAppraiseList) {
            this.goodsAppraiseList = goodsAppraiseList;
        }
    }
}
