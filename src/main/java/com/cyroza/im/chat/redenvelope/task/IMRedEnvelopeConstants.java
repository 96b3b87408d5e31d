package com.cyroza.im.chat.redenvelope.task;

import com.cyroza.ecmall.core.app.AppConstants;

/**
 * Addresses of the red-envelope requests.
 */
public class IMRedEnvelopeConstants {
    public final static String getRedPacketInfoUrl = AppConstants.serverHost + "/redPacket/getRedPacketInfo.jsp";
    public final static String robRedPacketUrl = AppConstants.serverHost + "/redPacket/robRedPacket.jsp";
}
