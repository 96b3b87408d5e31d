package com.cyroza.im.conversationlist.api.bean;

/**
 * The reply to social/getTitleBarList (nothing in the app reads its content).
 */
public class TitleBarListResponse {
}
