/*
 * Holds one goods question as it appears in a list, with many more fields than the detail type.
 * These include the short and full question and feedback text, agree and disagree counts kept as
 * strings, the shop id, and the ids of the replying, approving and modifying users. It also holds
 * long times for reply, approval and modification, a string post time with its formatted form, an
 * int status with its display text, and visibility and delete flags kept as strings. Several
 * fields are typed Object, so they take any value. All state sits in plain fields with a getter
 * and setter each, and no method reads another field.
 */
package com.cyroza.pop.bean.goodsquestion;

import java.io.Serializable;

public class GoodsQuestionsBean implements Serializable {

    private String agreeQuantity;
    private String questionSimple;
    private int replyUser;
    private String feedback;
    private String isDelete;
    private String disagreeQuantity;
    private String title;
    private String quesId;
    private String replyTimeFormat;
    private int shopId;
    private String approveUserName;
    private String question;
    /**
     * modifyTime, replyTime and approveTime are longs that read 0 when never set, while postTime
     * is kept as a String.
     */
    private long modifyTime;
    private int approveUser;
    /**
     * Typed Object, so any value, such as a string or a map, can be stored; callers must check its
     * type before use. The same holds for goodsNo, atgNoApproveReasonSimple, noCheckReason and
     * postUserName.
     */
    private Object replyUserName;
    private String postTime;
    /**
     * status is an int and statusDisplay carries text for it, but the two are set separately and
     * nothing here keeps them in step.
     */
    private int status;
    private String statusDisplay;
    private String goodsSKU;
    private long replyTime;
    private Object goodsNo;
    private String postTimeFormat;
    private String feedbackSimple;
    private String postUser;
    private Object atgNoApproveReasonSimple;
    private int modifyUser;
    private Object noCheckReason;
    private long approveTime;
    private Object postUserName;
    private String goodsName;
    private String isShow;
    /**
     * questType and quesType are separate int fields with their own accessors; setting one leaves
     * the other at its previous value, 0 by default.
     */
    private int questType;
    private String type;
    private int quesType;

    /**
     * The declared return type is Object although the field and setter are String, so a caller
     * must cast to String to use string methods on the result.
     */
    public Object getAgreeQuantity() {
        return agreeQuantity;
    }

    public void setAgreeQuantity(String agreeQuantity) {
        this.agreeQuantity = agreeQuantity;
    }

    public String getQuestionSimple() {
        return questionSimple;
    }

    public void setQuestionSimple(String questionSimple) {
        this.questionSimple = questionSimple;
    }

    public int getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(int replyUser) {
        this.replyUser = replyUser;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Returns Object over a String field, as getAgreeQuantity does, so a cast is needed to use it
     * as text.
     */
    public Object getDisagreeQuantity() {
        return disagreeQuantity;
    }

    public void setDisagreeQuantity(String disagreeQuantity) {
        this.disagreeQuantity = disagreeQuantity;
    }

    /**
     * Returns Object although the title is stored and set as a String.
     */
    public Object getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public String getReplyTimeFormat() {
        return replyTimeFormat;
    }

    public void setReplyTimeFormat(String replyTimeFormat) {
        this.replyTimeFormat = replyTimeFormat;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    /**
     * Returns Object over a String field, while the other user-name fields are themselves typed
     * Object.
     */
    public Object getApproveUserName() {
        return approveUserName;
    }

    public void setApproveUserName(String approveUserName) {
        this.approveUserName = approveUserName;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getApproveUser() {
        return approveUser;
    }

    public void setApproveUser(int approveUser) {
        this.approveUser = approveUser;
    }

    public Object getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(Object replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public void setStatusDisplay(String statusDisplay) {
        this.statusDisplay = statusDisplay;
    }

    public String getGoodsSKU() {
        return goodsSKU;
    }

    public void setGoodsSKU(String goodsSKU) {
        this.goodsSKU = goodsSKU;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public Object getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(Object goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getPostTimeFormat() {
        return postTimeFormat;
    }

    public void setPostTimeFormat(String postTimeFormat) {
        this.postTimeFormat = postTimeFormat;
    }

    public String getFeedbackSimple() {
        return feedbackSimple;
    }

    public void setFeedbackSimple(String feedbackSimple) {
        this.feedbackSimple = feedbackSimple;
    }

    public String getPostUser() {
        return postUser;
    }

    public void setPostUser(String postUser) {
        this.postUser = postUser;
    }

    public Object getAtgNoApproveReasonSimple() {
        return atgNoApproveReasonSimple;
    }

    public void setAtgNoApproveReasonSimple(Object atgNoApproveReasonSimple) {
        this.atgNoApproveReasonSimple = atgNoApproveReasonSimple;
    }

    public int getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(int modifyUser) {
        this.modifyUser = modifyUser;
    }

    public Object getNoCheckReason() {
        return noCheckReason;
    }

    public void setNoCheckReason(Object noCheckReason) {
        this.noCheckReason = noCheckReason;
    }

    public long getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(long approveTime) {
        this.approveTime = approveTime;
    }

    public Object getPostUserName() {
        return postUserName;
    }

    public void setPostUserName(Object postUserName) {
        this.postUserName = postUserName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public int getQuesType() {
        return quesType;
    }

    public void setQuesType(int quesType) {
        this.quesType = quesType;
    }

    /**
     * Reads questType, not quesType; the two getters differ by one letter and return independent
     * values.
     */
    public int getQuestType() {
        return questType;
    }

    public void setQuestType(int questType) {
        this.questType = questType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
