package com.cyroza.pop.bean.mobilecomplaint;

import java.io.Serializable;
import java.util.List;

public class MoComplaintListBean implements Serializable {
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
        public int pendCount;
        public int processCount;
        public List<ComplaintsBean> complaints;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPendCount() {
            return pendCount;
        }

        public void setPendCount(int pendCount) {
            this.pendCount = pendCount;
        }

        public int getProcessCount() {
            return processCount;
        }

        public void setProcessCount(int processCount) {
            this.processCount = processCount;
        }

        public List<ComplaintsBean> getComplaints() {
            return complaints;
        }

        public void setComplaints(List<ComplaintsBean> complaints) {
            this.complaints = complaints;
        }
    }
}
