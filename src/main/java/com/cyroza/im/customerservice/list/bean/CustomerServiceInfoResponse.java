package com.cyroza.im.customerservice.list.bean;

public class CustomerServiceInfoResponse {
}
