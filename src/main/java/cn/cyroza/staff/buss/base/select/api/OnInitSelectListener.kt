/*
 * SelectTimeRightAdapter calls onInitSelect with each available, selected slot as its row is
 * bound.
 */
package cn.cyroza.staff.buss.base.select.api

import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean

/**
 * 初始化选中时间
 */
interface OnInitSelectListener {

    fun onInitSelect(slots: SelectSlotsBean)
}
