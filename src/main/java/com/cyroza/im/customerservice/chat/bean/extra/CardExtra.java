package com.cyroza.im.customerservice.chat.bean.extra;

/**
 * Base of the card payloads that customer-service messages carry as JSON under "extPara".
 */
public class CardExtra {
}
