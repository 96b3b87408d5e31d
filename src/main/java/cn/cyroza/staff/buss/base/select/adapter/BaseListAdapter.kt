/*
 * Abstract BaseAdapter base that keeps the caller's ArrayList itself rather than a copy, so clear
 * and addAll change that same list; subclasses supply only getView.
 */
package cn.cyroza.staff.buss.base.select.adapter

import android.content.Context
import android.widget.BaseAdapter

abstract class BaseListAdapter<T>(private val context: Context, private val list: ArrayList<T>) :
    BaseAdapter() {
    fun getContext(): Context {
        return context
    }

    override fun getCount(): Int {
        return list.size
    }

    /**
     * 清空所有数据
     */
    fun clear() {
        list.clear()
    }

    /**
     * 添加数据
     */
    fun addAll(lists: ArrayList<T>) {
        // An empty list returns early; neither this method nor clear calls notifyDataSetChanged,
        // so callers must do that after changing data.
        if (lists.isEmpty()) {
            return
        }
        list.addAll(lists)
    }

    override fun getItem(position: Int): T {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
