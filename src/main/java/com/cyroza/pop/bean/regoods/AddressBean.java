package com.cyroza.pop.bean.regoods;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class AddressBean implements Serializable {
    // ---- generated members ----
    public String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    // ---- end ----

}
