package com.cyroza.im.customerservice.chat.view.adapter.baseadapter;

public class RecyclerBaseAdapter {
}
