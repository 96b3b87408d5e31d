package com.cyroza.im.business.group.bean;

public class SubscribeGomeNumberResponse {
}
