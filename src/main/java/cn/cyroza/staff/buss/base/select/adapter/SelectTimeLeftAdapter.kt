/*
 * Renders the left-hand column of date entries, each showing dateStr; the row whose selected field
 * equals "Y" gets a white background and green text, and every other row gets a grey background
 * and dark text. The class is open, so subclasses can override getView.
 */
package cn.cyroza.staff.buss.base.select.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean

// 左侧Title
open class SelectTimeLeftAdapter(context: Context, data: ArrayList<SelectTimeBean>) :
    BaseListAdapter<SelectTimeBean>(context, data) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder
        // Inflate once and cache both the text and its LinearLayout container, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext())
                .inflate(R.layout.bu_adapter_select_time_left, parent, false)
            holder = ViewHolder()
            holder.tvTitle = convertView.findViewById(R.id.tv_select_time_left)
            holder.llLeft = convertView.findViewById(R.id.ll_select_time_left)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        val bean = this.getItem(position)
        holder.tvTitle.text = bean.dateStr
        // Only the exact string "Y" counts as selected; "y", "N", an empty string or null all get
        // the unselected styling. Both branches reset the background and text colour because a
        // recycled row keeps the previous item's styling.
        if (bean.selected == "Y") {
            holder.llLeft.setBackgroundColor(this.getContext().resources.getColor(R.color.bu_comm_white))
            holder.tvTitle.setTextColor(this.getContext().resources.getColor(R.color.bu_select_time_01C990))
        } else {
            holder.llLeft.setBackgroundColor(this.getContext().resources.getColor(R.color.bu_select_F3F5F7))
            holder.tvTitle.setTextColor(this.getContext().resources.getColor(R.color.bu_select_333333))
        }

        return convertView
    }

    class ViewHolder {
        lateinit var tvTitle: TextView
        lateinit var llLeft: LinearLayout
    }
}
