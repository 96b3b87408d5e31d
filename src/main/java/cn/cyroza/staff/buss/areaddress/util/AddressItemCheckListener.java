/*
 * Records a division picked at a given level (1 province, 2 city, 3 district, 4 town) into a
 * working RecentlyAddress. On a confirmed pick it copies every filled level into the manager's
 * RecentlyAddress, joins the level names into the address text and hands the manager's object to
 * its selection listener. Levels outside 1 to 4 leave the working copy unchanged, but a confirmed
 * pick still rebuilds and reports.
 */
package cn.cyroza.staff.buss.areaddress.util;

import android.text.TextUtils;

import cn.cyroza.staff.buss.areaddress.bean.Division;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.areaddress.listener.OnItemCheckListener;

import com.cyroza.mobile.widget.toast.ToastUtils;

class AddressItemCheckListener implements OnItemCheckListener {

    /**
     * Its package-private recentlyAddress and selectAddressListener fields are read and written
     * directly.
     */
    final OpenAddressManager openAddressManager;
    final RecentlyAddress recentlyAddress;

    AddressItemCheckListener(OpenAddressManager openAddressManager, RecentlyAddress recentlyAddress) {
        this.openAddressManager = openAddressManager;
        this.recentlyAddress = recentlyAddress;

    }

    @Override
    public void onItemChecked(boolean isChecked, int level, Division division) {
        // Shows a toast and returns before any state changes.
        if (division == null || recentlyAddress == null) {
            ToastUtils.showToast("数据异常");
            return;
        }
        switch (level) {
            case 1:
                recentlyAddress.provinceId = division.divisionCode;
                recentlyAddress.provinceName = division.divisionName;
                break;
            case 2:
                recentlyAddress.cityId = division.divisionCode;
                recentlyAddress.cityName = division.divisionName;
                break;
            case 3:
                recentlyAddress.districtId = division.divisionCode;
                recentlyAddress.districtName = division.divisionName;
                break;
            case 4:
                recentlyAddress.townId = division.divisionCode;
                recentlyAddress.townName = division.divisionName;
                break;
        }
        // Unconfirmed picks only update the working copy; the manager and its listener are
        // untouched.
        if (isChecked) {
            // Created on the first confirmed pick and reused afterwards, so levels from earlier
            // picks carry over.
            if (null == openAddressManager.recentlyAddress) {
                openAddressManager.recentlyAddress = new RecentlyAddress();
            }
            StringBuilder stringBuilder = new StringBuilder();
            /**初始化地址快照**/
            if (!TextUtils.isEmpty(recentlyAddress.provinceName) && !TextUtils.isEmpty(recentlyAddress.provinceId)) {
                openAddressManager.recentlyAddress.provinceId = recentlyAddress.provinceId;
                openAddressManager.recentlyAddress.provinceName = recentlyAddress.provinceName;
                stringBuilder.append(recentlyAddress.provinceName);
            } else if (null != openAddressManager.recentlyAddress) {
                stringBuilder.append(openAddressManager.recentlyAddress.provinceName);
            }
            if (!TextUtils.isEmpty(recentlyAddress.cityName) && !TextUtils.isEmpty(recentlyAddress.cityId)) {
                openAddressManager.recentlyAddress.cityId = recentlyAddress.cityId;
                openAddressManager.recentlyAddress.cityName = recentlyAddress.cityName;
                stringBuilder.append(recentlyAddress.cityName);
            } else if (null != openAddressManager.recentlyAddress) {
                stringBuilder.append(openAddressManager.recentlyAddress.cityName);
            }
            if (!TextUtils.isEmpty(recentlyAddress.districtName) && !TextUtils.isEmpty(recentlyAddress.districtId)) {
                openAddressManager.recentlyAddress.districtId = recentlyAddress.districtId;
                openAddressManager.recentlyAddress.districtName = recentlyAddress.districtName;
                stringBuilder.append(recentlyAddress.districtName);
            } else if (null != openAddressManager.recentlyAddress) {
                stringBuilder.append(openAddressManager.recentlyAddress.districtName);
            }
            if (!TextUtils.isEmpty(recentlyAddress.townName) && !TextUtils.isEmpty(recentlyAddress.townId)) {
                openAddressManager.recentlyAddress.townId = recentlyAddress.townId;
                openAddressManager.recentlyAddress.townName = recentlyAddress.townName;
                stringBuilder.append(recentlyAddress.townName);
            } else if (null != openAddressManager.recentlyAddress && null != openAddressManager.recentlyAddress.townName) {
                stringBuilder.append(openAddressManager.recentlyAddress.townName);
            }
            if (null != openAddressManager.recentlyAddress && null != openAddressManager.selectAddressListener) {
                // The address text is replaced only when non-empty, and the listener receives the
                // manager's own object, not a copy.
                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    openAddressManager.recentlyAddress.address = stringBuilder.toString();
                }
                openAddressManager.selectAddressListener.getSelectAddress(openAddressManager.recentlyAddress);
            }
        }
    }

    @Override
    public void onItemCheckedError(Division division) {

    }
}
