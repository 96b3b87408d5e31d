package com.cyroza.pop.bean.appraise;

import java.io.Serializable;
import java.util.List;

public class SearchQueryBean implements Serializable {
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
        /** ALL, NOTOP or TOP: the tab the found product belongs to */
        public String type;
        public int totalPage;
        /** the search text (set by the screen) */
        public String mSearch;
        public List<QueryAppraiseBean> list;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public String getmSearch() {
            return mSearch;
        }

        public void setmSearch(String mSearch) {
            this.mSearch = mSearch;
        }

        public List<QueryAppraiseBean> getList() {
            return list;
        }

        public void setList(List<QueryAppraiseBean> list) {
            this.list = list;
        }
    }
}
