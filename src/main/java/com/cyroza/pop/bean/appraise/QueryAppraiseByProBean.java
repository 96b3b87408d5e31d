package com.cyroza.pop.bean.appraise;

import java.io.Serializable;
import java.util.List;

public class QueryAppraiseByProBean implements Serializable {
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
        public List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            public String atgAppraiseId;
            public String productNo;
            public String name;
            public String summary;
            public String postTime;
            /** 1 pinned */
            public int topFlag;
            public String topTime;
            /** text expanded (local) */
            public boolean state;

            public String getAtgAppraiseId() {
                return atgAppraiseId;
            }

            public void setAtgAppraiseId(String atgAppraiseId) {
                this.atgAppraiseId = atgAppraiseId;
            }

            public String getProductNo() {
                return productNo;
            }

            public void setProductNo(String productNo) {
                this.productNo = productNo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getPostTime() {
                return postTime;
            }

            public void setPostTime(String postTime) {
                this.postTime = postTime;
            }

            public int getTopFlag() {
                return topFlag;
            }

            public void setTopFlag(int topFlag) {
                this.topFlag = topFlag;
            }

            public String getTopTime() {
                return topTime;
            }

            public void setTopTime(String topTime) {
                this.topTime = topTime;
            }

            public boolean getState() {
                return state;
            }

            public void setState(boolean state) {
                this.state = state;
            }
        }
    }
}
