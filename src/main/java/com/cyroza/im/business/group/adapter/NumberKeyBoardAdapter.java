package com.cyroza.im.business.group.adapter;

public class NumberKeyBoardAdapter {
}
