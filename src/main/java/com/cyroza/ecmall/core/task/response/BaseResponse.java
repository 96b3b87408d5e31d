package com.cyroza.ecmall.core.task.response;

/** The envelope of the mall's JSON answers: isSuccess ("Y"), failure code and reason. */
public class BaseResponse {
    public String isSuccess;
    public String failCode;
    public String failReason;
}
