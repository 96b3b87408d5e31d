package com.cyroza.pop.bean.pagecomplaint;

import com.cyroza.pop.bean.mobilecomplaint.ComplaintsBean;
import java.io.Serializable;
import java.util.List;

public class PageComListBean implements Serializable {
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
        public int editCount;
        public int failCount;
        public List<ComplaintsBean> complaints;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getEditCount() {
            return editCount;
        }

        public void setEditCount(int editCount) {
            this.editCount = editCount;
        }

        public int getFailCount() {
            return failCount;
        }

        public void setFailCount(int failCount) {
            this.failCount = failCount;
        }

        public List<ComplaintsBean> getComplaints() {
            return complaints;
        }

        public void setComplaints(List<ComplaintsBean> complaints) {
            this.complaints = complaints;
        }
    }
}
