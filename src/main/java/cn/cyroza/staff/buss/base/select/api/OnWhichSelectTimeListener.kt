/*
 * Time-selection callback whose date and slot beans may both be null, passed together with a
 * position.
 */
package cn.cyroza.staff.buss.base.select.api

import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean

interface OnWhichSelectTimeListener {
    fun onTimeSelectClick(selectTime: SelectTimeBean?, selectSlots: SelectSlotsBean?, position: Int)
}
