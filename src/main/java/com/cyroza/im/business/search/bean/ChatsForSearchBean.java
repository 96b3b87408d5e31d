package com.cyroza.im.business.search.bean;

public class ChatsForSearchBean {
}
