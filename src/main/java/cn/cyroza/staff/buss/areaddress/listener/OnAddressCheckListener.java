/*
 * Callback for a finished pick; AddressSelector passes four divisions with levels 1 to 4.
 */
package cn.cyroza.staff.buss.areaddress.listener;

import cn.cyroza.staff.buss.areaddress.bean.Division;

/**
 * 列表item选中监听事件
 */
public interface OnAddressCheckListener {

    void onAddressChecked(Division provinces, Division city, Division town, Division street);
}
