package com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.model;

public class RecyclerBaseType {
}
