/*
 * Callback that receives the clicked option's position as an Int, not the item itself.
 */
package cn.cyroza.staff.buss.base.select.api

interface OnOptionItemListener {

    fun onOptionItemClick(position: Int)
}
