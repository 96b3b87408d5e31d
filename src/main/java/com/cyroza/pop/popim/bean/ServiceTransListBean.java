/*
 * Session list entry returned by the paged list call. Unlike the other subclasses, it reports its
 * own type field as its view type, so one class can stand for queueing, assigned or message rows.
 */
package com.cyroza.pop.popim.bean;

public class ServiceTransListBean extends BaseServiceReceptionBean {
    /**
     * 客服流转记录 ID
     */
    public String agentserviceid;
    public int leaveType; // 客服主动分配，离开类型 1 正常 用户提前断开
    public int leaveProcessed;                             // 是否已处理离开的会话
    /**
     * 等待时间，单位毫秒
     */
    public long waitingtime;
    /**
     * 结束时间，单位毫秒
     */
    public long endtime;

    @Override
    public int getItemViewType() {
        return type;
    }
}
