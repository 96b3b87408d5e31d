package com.cyroza.pop.ui.fragment.work;

import java.io.Serializable;
import java.util.List;

public class RemindBean implements Serializable {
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
        public List<String> reminds;

        public List<String> getReminds() {
            return reminds;
        }

        public void setReminds(List<String> reminds) {
            this.reminds = reminds;
        }
    }
}
