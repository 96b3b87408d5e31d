package com.cyroza.im.chat.redenvelope.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * The state of a red envelope for the current user: its type ("0" single, "1" group), status
 * ("3": taken by all or expired) with its text, the sender, and whether this user has taken it
 * ("Y"/"N").
 */
public class GetRedPacketInfoResponse extends BaseResponse {
    public String rpType;
    public String rpStatus;
    public String rpStatusDesc;
    public String provideUserId;
    public String isReceived;
}
