/*
 * Holds the state of one address pick: the manager's DivisionPreference, the RecentlyAddress that
 * AddressItemCheckListener fills and the listener that receives it. It also declares the selection
 * and GPS callback interfaces.
 */
package cn.cyroza.staff.buss.areaddress.util;

import android.content.Context;

import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;

public class OpenAddressManager {
    private DivisionPreference divisionPreference;

    /**
     * Package-private and starts null; AddressItemCheckListener creates and fills it.
     */
    RecentlyAddress recentlyAddress = null;
    private boolean enabled = true;

    private Context context;

    public OpenAddressManager(Context context) {
        divisionPreference = new DivisionPreference(context);
        this.context = context;
    }

    /**
     * 地址选择成功
     */
    OnSelectAddressListener selectAddressListener;

    public interface OnSelectAddressListener {
        void getSelectAddress(RecentlyAddress selectAddress);
    }

    /**
     * gps地址定位成功监听
     */
    public interface OnGpsLocationListener {
        void onSetInventoryDivisionGps(InventoryDivision inventoryDivision);
    }

}
