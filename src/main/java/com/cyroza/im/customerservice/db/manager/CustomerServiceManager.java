package com.cyroza.im.customerservice.db.manager;

public class CustomerServiceManager {
}
