package com.cyroza.pop.bean.Coupon;

import java.io.Serializable;
import java.util.List;

public class CouponGoodsListBean implements Serializable {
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
        public List<CouponGoodsBean> goodsList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<CouponGoodsBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<CouponGoodsBean> goodsList) {
            this.goodsList = goodsList;
        }
    }
}
