package com.cyroza.ecmall.business.customerservice.bean.param;

import java.io.Serializable;

/** The store and staff member a customer talks to. */
public class CustomerParam implements Serializable {
    public String storeid;
    public String staffid;
}
