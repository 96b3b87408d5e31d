/*
 * Callback that delivers the chosen date bean together with the chosen slot bean, both non-null.
 */
package cn.cyroza.staff.buss.base.select.api

import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean

interface OnSelectTimeListener {
    fun onSelectTime(selectTime: SelectTimeBean, selectSlots: SelectSlotsBean)
}
