/*
 * Forwards the per-level area map from a successful AreaResponse to its AddressSelector, which
 * fills the pages and shows the dialog. A null result or null map does nothing, so the dialog
 * stays hidden.
 */
package cn.cyroza.staff.buss.areaddress.selector;

import cn.cyroza.staff.buss.areaddress.bean.Division;
import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;
import cn.cyroza.staff.buss.base.callback.BaseResponseCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * 获取地址回调
 */
class AreaResponseCallback extends BaseResponseCallBack<AreaResponse> {

    final AddressSelector selector;

    AreaResponseCallback(AddressSelector selector) {
        this.selector = selector;
    }

    @Override
    protected void onSuccess(AreaResponse result) {
        HashMap<String, List<? extends Division>> areasMap = null;
        if (result != null) {
            areasMap = result.getAreasMap();
        }

        if (areasMap != null) {
            selector.setAreasMap(areasMap);
        }
    }

}
