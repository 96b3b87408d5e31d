/*
 * Binds each SelectOptionBean to a single-text row that shows its str, coloured dark when isSelect
 * is true and grey otherwise.
 */
package cn.cyroza.staff.buss.base.select.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.bean.SelectOptionBean

// 选项
class SelectOptionAdapter(context: Context, data: ArrayList<SelectOptionBean>) :
    BaseListAdapter<SelectOptionBean>(context, data) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder
        // A null convertView means there is no row to recycle, so one is inflated and its TextView
        // is cached in a ViewHolder stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext())
                .inflate(R.layout.bu_item_select_option, parent, false)
            holder = ViewHolder()
            holder.tvTitle = convertView.findViewById(R.id.bu_option_select_item)
            convertView.tag = holder
        } else {
            // A recycled row carries the ViewHolder set as its tag when it was inflated, which
            // avoids another findViewById.
            holder = convertView.tag as ViewHolder
        }

        val item = this.getItem(position)
        holder.tvTitle.text = item.str
        // The colour is set in both branches because a recycled row still has the previous item's
        // colour.
        if (item.isSelect) {
            holder.tvTitle.setTextColor(this.getContext().resources.getColor(R.color.bu_select_color_262C32))
        } else {
            holder.tvTitle.setTextColor(this.getContext().resources.getColor(R.color.bu_select_B3B8BD))
        }

        return convertView
    }


    class ViewHolder {
        lateinit var tvTitle: TextView
    }
}
