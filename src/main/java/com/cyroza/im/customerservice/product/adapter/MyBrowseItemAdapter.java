package com.cyroza.im.customerservice.product.adapter;

public class MyBrowseItemAdapter {
}
