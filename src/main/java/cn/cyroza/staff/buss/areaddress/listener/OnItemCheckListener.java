/*
 * Callbacks for a division picked in a level list, or for a failed pick.
 */
package cn.cyroza.staff.buss.areaddress.listener;

import cn.cyroza.staff.buss.areaddress.bean.Division;

/**
 * item选中事件监听
 */

public interface OnItemCheckListener {

    void  onItemChecked(boolean isNeedRequest,int position,Division division);
    void  onItemCheckedError(Division division);
}
