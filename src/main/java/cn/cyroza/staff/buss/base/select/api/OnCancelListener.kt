/*
 * Single-method callback that carries no data and is implemented by the handler of a cancel
 * action.
 */
package cn.cyroza.staff.buss.base.select.api

interface OnCancelListener {
    fun onCancel()
}
