package com.cyroza.ecmall.router.im.bean;

/** A customer-service conversation's status as the IM server sends it (message type 702, "extPara"). */
public class ServiceStatusInfo {

    private String groupId;
    private String serviceStatusTitle;
    private String serviceStatusColor;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getServiceStatusTitle() {
        return serviceStatusTitle;
    }

    public void setServiceStatusTitle(String serviceStatusTitle) {
        this.serviceStatusTitle = serviceStatusTitle;
    }

    public String getServiceStatusColor() {
        return serviceStatusColor;
    }

    public void setServiceStatusColor(String serviceStatusColor) {
        this.serviceStatusColor = serviceStatusColor;
    }
}
