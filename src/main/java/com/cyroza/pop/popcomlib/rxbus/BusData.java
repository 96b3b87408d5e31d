package com.cyroza.pop.popcomlib.rxbus;

/**
 * postCode发送的空数据，无参订阅方法按它接收事件
 */
public class BusData {
}
