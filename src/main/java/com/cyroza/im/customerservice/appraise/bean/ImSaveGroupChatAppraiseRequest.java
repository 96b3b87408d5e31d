package com.cyroza.im.customerservice.appraise.bean;

public class ImSaveGroupChatAppraiseRequest {
}
