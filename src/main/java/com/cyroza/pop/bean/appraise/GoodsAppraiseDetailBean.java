package com.cyroza.pop.bean.appraise;

import java.io.Serializable;

public class GoodsAppraiseDetailBean implements Serializable {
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
        /** Replied, unReplied or Screen */
        public String appraiseFlag;
        public GoodsAppraiseInfoJsonBean goodsAppraiseInfoJson;

        public String getAppraiseFlag() {
            return appraiseFlag;
        }

        public void setAppraiseFlag(String appraiseFlag) {
            this.appraiseFlag = appraiseFlag;
        }

        public GoodsAppraiseInfoJsonBean getGoodsAppraiseInfoJson() {
            return goodsAppraiseInfoJson;
        }

        public void setGoodsAppraiseInfoJson(GoodsAppraiseInfoJsonBean goodsAppraiseInfoJson) {
            this.goodsAppraiseInfoJson = goodsAppraiseInfoJson;
        }

        public static class GoodsAppraiseInfoJsonBean implements Serializable {
            public String appraiseId;
            public int point;
            public String appraiser;
            public String sub_order_id;
            public String appraiseTime;
            public String goodsName;
            public String appraiseContent;
            public String replyTime;
            public String replyContent;

            public String getAppraiseId() {
                return appraiseId;
            }

            public void setAppraiseId(String appraiseId) {
                this.appraiseId = appraiseId;
            }

            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public String getAppraiser() {
                return appraiser;
            }

            public void setAppraiser(String appraiser) {
                this.appraiser = appraiser;
            }

            public String getSub_order_id() {
                return sub_order_id;
            }

            public void setSub_order_id(String sub_order_id) {
                this.sub_order_id = sub_order_id;
            }

            public String getAppraiseTime() {
                return appraiseTime;
            }

            public void setAppraiseTime(String appraiseTime) {
                this.appraiseTime = appraiseTime;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getAppraiseContent() {
                return appraiseContent;
            }

            public void setAppraiseContent(String appraiseContent) {
                this.appraiseContent = appraiseContent;
            }

            public String getReplyTime() {
                return replyTime;
            }

            public void setReplyTime(String replyTime) {
                this.replyTime = replyTime;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }
        }
    }
}
