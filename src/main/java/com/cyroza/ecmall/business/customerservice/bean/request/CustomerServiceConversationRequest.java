package com.cyroza.ecmall.business.customerservice.bean.request;

/**
 * Request body for getImSessionId: which customer service (orgi, entry) the user asks for; a video shopping-guide
 * group chat ("1") carries the guide's staff fields instead.
 */
public class CustomerServiceConversationRequest {
    public String orgi;
    public String entry;
    public String userid;
    public String invokefrom;
    public String isVideoShoppingGuideGroupChat;
    public String staffHead;
    public String staffNick;
    public String staffRank;
    public String gomeUid;
    public String staffUid;
    public String storeId;
    public String workType;
}
