package com.cyroza.im.customerservice.list.view.adapter;

public class CustomerServiceListAdapter {
}
