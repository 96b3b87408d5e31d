/*
 * Callback that receives the index of the selected tab as an Int.
 */
package cn.cyroza.staff.buss.base.select.api

interface OnTabSelectListener {

    fun onTabSelect(position: Int)
}
