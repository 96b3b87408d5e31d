/*
 * Receives a newly checked tab position; AddressSelector switches pages with it.
 */
package cn.cyroza.staff.buss.areaddress.listener;

/**
 * 地址Tab改变监听
 */

public  interface OnTabChangeListener {
    void changed(int position);
}
