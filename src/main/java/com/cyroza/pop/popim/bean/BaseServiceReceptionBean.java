/*
 * Holds the fields shared by every entry of the reception list. Each subclass reports one of the
 * three type constants from getItemViewType.
 */
package com.cyroza.pop.popim.bean;

public abstract class BaseServiceReceptionBean {
    public static final int SERVICE_RECEPTION_QUEUEING = 1;
    public static final int SERVICE_RECEPTION_RECIVED = 2;
    public static final int SERVICE_RECEPTION_MESSAGE = 3;
    /**
     * Defaults to queueing (1); only ServiceTransListBean returns this field, so assigning it
     * decides that class's view type.
     */
    public int type = SERVICE_RECEPTION_QUEUEING;
    public String uid;    // 会话ID
    public String nick;   // 会话人姓名
    public String logo;   // 会话人头像
    public String lastmsg; // 最后一条消息内容
    public long lasttime; // 最后一条消息时间(毫秒)
    public String schemeUrl;    // 跳转地址
    public String subtitle; // 标签

    /**
     * 获取当前项的类别 SERVICE_RECEPTION_QUEUEING=1:排队 <br/> SERVICE_RECEPTION_RECIVED:分配 <br/>
     * SERVICE_RECEPTION_MESSAGE:会话
     */
    abstract public int getItemViewType();
}
