package com.cyroza.pop.bean.mobilecomplaint;

import java.io.Serializable;
import java.util.List;

public class MoComplaintDetailBean implements Serializable {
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
        public String complaintId;
        /** FINISH once closed */
        public String type;
        public String orderNo;
        public String ccPhone;
        public String ccMobile;
        public String memberName;
        public String email;
        public String goodsName;
        public String address;
        public String brand;
        public String sku;
        public String goodsType;
        public String workNoTypeName;
        public String content;
        public String remark;
        /** Y when the member was called */
        public String isPhone;
        public String noPhoneReason;
        public String reply;
        public List<HistoryBean> history;

        public String getComplaintId() {
            return complaintId;
        }

        public void setComplaintId(String complaintId) {
            this.complaintId = complaintId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCcPhone() {
            return ccPhone;
        }

        public void setCcPhone(String ccPhone) {
            this.ccPhone = ccPhone;
        }

        public String getCcMobile() {
            return ccMobile;
        }

        public void setCcMobile(String ccMobile) {
            this.ccMobile = ccMobile;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getWorkNoTypeName() {
            return workNoTypeName;
        }

        public void setWorkNoTypeName(String workNoTypeName) {
            this.workNoTypeName = workNoTypeName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getIsPhone() {
            return isPhone;
        }

        public void setIsPhone(String isPhone) {
            this.isPhone = isPhone;
        }

        public String getNoPhoneReason() {
            return noPhoneReason;
        }

        public void setNoPhoneReason(String noPhoneReason) {
            this.noPhoneReason = noPhoneReason;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public List<HistoryBean> getHistory() {
            return history;
        }

        public void setHistory(List<HistoryBean> history) {
            this.history = history;
        }

        /** one step of the complaint's handling */
        public static class HistoryBean implements Serializable {
            public String operateTime;
            public String operator;
            public String content;

            public String getOperateTime() {
                return operateTime;
            }

            public void setOperateTime(String operateTime) {
                this.operateTime = operateTime;
            }

            public String getOperator() {
                return operator;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
