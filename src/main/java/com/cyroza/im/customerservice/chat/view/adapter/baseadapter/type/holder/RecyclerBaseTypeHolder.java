package com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.holder;

public class RecyclerBaseTypeHolder<T> {
}
