package cn.cyroza.staff.buss.areaddress.bean;

/**
 * A store listed in the store level of the selector, with its phone and address.
 */
public class StoreDivision extends Division {
    public String phone;
    public String address;
}
