package com.cyroza.im.customerservice.db.bean;

public class CustomerServiceUserInfoDb {
}
