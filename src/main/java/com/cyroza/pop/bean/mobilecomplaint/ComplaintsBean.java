/*
 * Holds one complaint record. Every field is a String except a boolean overtime flag. The fields
 * cover the complaint time, order and work-order numbers, complaint id, member name, contact
 * mobile, complaint type, work-order type name, reply region and content. Each field has one
 * getter and one setter, which read and write it directly without checks or conversion.
 */
package com.cyroza.pop.bean.mobilecomplaint;

import java.io.Serializable;

public class ComplaintsBean implements Serializable {

    /**
     * The complaint time is kept as a String, so comparing two values compares text, not points in
     * time.
     */
    private String cmlntTime;
    /**
     * orderNo, workOrderNo and complaintId are Strings, so leading zeros and letters in them are
     * kept exactly as set.
     */
    private String orderNo;
    private String replyRegion;
    private String complaintId;
    private String memberName;
    /**
     * Primitive boolean, so it reads false until setIsOverTime is called.
     */
    private boolean isOverTime;
    private String ccMobile;
    private String workOrderNo;
    private String complaintType;
    private String workNoTypeName;
    private String content;

    public String getReplyRegion() {
        return replyRegion;
    }

    public void setReplyRegion(String replyRegion) {
        this.replyRegion = replyRegion;
    }

    public String getCmlntTime() {
        return cmlntTime;
    }

    public void setCmlntTime(String cmlntTime) {
        this.cmlntTime = cmlntTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * Named isIsOverTime, so JavaBeans introspection strips the "is" prefix and reports the
     * property as isOverTime, which matches the field name, with setIsOverTime as its writer.
     */
    public boolean isIsOverTime() {
        return isOverTime;
    }

    public void setIsOverTime(boolean isOverTime) {
        this.isOverTime = isOverTime;
    }

    public String getWorkOrderNo() {
        return workOrderNo;
    }

    public void setWorkOrderNo(String workOrderNo) {
        this.workOrderNo = workOrderNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCcMobile() {
        return ccMobile;
    }

    public void setCcMobile(String ccMobile) {
        this.ccMobile = ccMobile;
    }

    public String getComplaintType() {
        return complaintType;
    }

    public void setComplaintType(String complaintType) {
        this.complaintType = complaintType;
    }

    public String getWorkNoTypeName() {
        return workNoTypeName;
    }

    public void setWorkNoTypeName(String workNoTypeName) {
        this.workNoTypeName = workNoTypeName;
    }
}
