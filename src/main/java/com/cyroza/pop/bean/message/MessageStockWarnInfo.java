package com.cyroza.pop.bean.message;

import java.io.Serializable;

public class MessageStockWarnInfo implements Serializable {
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
        /** orders waiting to ship past their deadline */
        public int deliberNum;
        /** goods under their stock warning line */
        public int data;

        public int getDeliberNum() {
            return deliberNum;
        }

        public void setDeliberNum(int deliberNum) {
            this.deliberNum = deliberNum;
        }

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }
    }
}
