package com.cyroza.im.chat.redenvelope.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * The answer to taking (opening) a red envelope: on failure failCode says why ("end": all taken,
 * "unAuthorized": real-name check needed) and failReason is the text to show.
 */
public class RobRedPacketInfoResponse extends BaseResponse {
    public String amount;
}
